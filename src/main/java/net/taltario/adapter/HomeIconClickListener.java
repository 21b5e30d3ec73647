/*
 * Routes a tap on a home icon. Web icons open their link URL in the common browser with the icon
 * title, while client icons dispatch on category to a native screen. Category names are compared
 * case-insensitively, and unknown categories, as well as icons that are neither web nor client, do
 * nothing. The bill-paying and notice screens require a logged-in session and otherwise send the
 * user to login.
 */
package net.taltario.adapter;

import android.view.View;

import net.taltario.R;
import net.taltario.activity.browse.CommonBrowseActivity;
import net.taltario.activity.convenient.ConvenientDaZhongActivity;
import net.taltario.activity.convenient.SmallShopActivity;
import net.taltario.activity.index.IndexFunActivity;
import net.taltario.activity.user.UserNoticeActivity;
import net.taltario.activity.user.bill.UserBillActivity;
import net.taltario.model.HomeIconInfo;
import net.taltario.user.UserSession;

final class HomeIconClickListener implements View.OnClickListener {

    final HomeIconAdapter adapter;
    final HomeIconInfo info;

    HomeIconClickListener(HomeIconAdapter adapter, HomeIconInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        // Web is checked first, so an icon reporting both kinds opens as a web link.
        if (info.isWeb()) {
            CommonBrowseActivity.startWithUrl(adapter.context, info.linkUrl, info.title);
        } else if (info.isClient()) {
            if ("carpool".equalsIgnoreCase(info.category)) {
                // The fun list screens for carpool, flea market and neighbors share one starter.
                // They differ only in the type string, and each passes "all" as the second
                // argument.
                IndexFunActivity.start(adapter.context, "carpool", "all");
            } else if ("shop".equalsIgnoreCase(info.category)) {
                SmallShopActivity.start(adapter.context);
            } else if ("bill_pay".equalsIgnoreCase(info.category)) {
                // Login is checked on the session singleton at tap time, so a user who logged in
                // after the list was drawn goes straight through.
                if (!UserSession.getInstance().loggedIn) {
                    UserSession.getInstance().redirectToLogin(adapter.context);
                } else {
                    UserBillActivity.start(adapter.context);
                }
            } else if ("notice".equalsIgnoreCase(info.category)) {
                if (!UserSession.getInstance().loggedIn) {
                    UserSession.getInstance().redirectToLogin(adapter.context);
                } else {
                    UserNoticeActivity.start(adapter.context);
                }
            } else if ("flea_market".equalsIgnoreCase(info.category)) {
                IndexFunActivity.start(adapter.context, "flea_market", "all");
            } else if ("neighbors_home".equalsIgnoreCase(info.category)) {
                IndexFunActivity.start(adapter.context, "neighbors_home", "all");
            } else if ("house_keeping_clean".equalsIgnoreCase(info.category)) {
                // The five service categories all open the DaZhong search screen, differing only
                // in the string resource passed as its argument.
                ConvenientDaZhongActivity.start(adapter.context,
                        adapter.context.getString(R.string.convenient_clean));
            } else if ("shipping_service".equalsIgnoreCase(info.category)) {
                ConvenientDaZhongActivity.start(adapter.context,
                        adapter.context.getString(R.string.convenient_express));
            } else if ("outpatient_pharmacy".equalsIgnoreCase(info.category)) {
                ConvenientDaZhongActivity.start(adapter.context,
                        adapter.context.getString(R.string.convenient_medical));
            } else if ("book_movie_ticket".equalsIgnoreCase(info.category)) {
                ConvenientDaZhongActivity.start(adapter.context,
                        adapter.context.getString(R.string.convenient_movie));
            } else if ("rent_and_sell_house".equalsIgnoreCase(info.category)) {
                ConvenientDaZhongActivity.start(adapter.context,
                        adapter.context.getString(R.string.convenient_house));
            }
        }
    }
}
