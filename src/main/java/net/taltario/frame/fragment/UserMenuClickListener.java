/*
 * Dispatches clicks on the user page by view id. Nine items check UserSession.loggedIn first and
 * send guests to login; the login/register item only redirects. The city completion, edit,
 * setting, give-good, feedback and about items act with no check. Unknown ids reach the default
 * and do nothing.
 */
package net.taltario.frame.fragment;

import android.view.View;

import net.taltario.R;
import net.taltario.activity.index.IndexFunActivity;
import net.taltario.activity.user.UserAboutActivity;
import net.taltario.activity.user.UserAddressActivity;
import net.taltario.activity.user.UserEdittingActivity;
import net.taltario.activity.user.UserFeedbackActivity;
import net.taltario.activity.user.UserInviteRegisterActivity;
import net.taltario.activity.user.UserNoticeActivity;
import net.taltario.activity.user.UserSettingActivity;
import net.taltario.activity.user.bill.UserBillActivity;
import net.taltario.activity.user.complete.UserCompleteCityActivity;
import net.taltario.activity.user.order.UserOrderActivity;
import net.taltario.application.InitApplication;
import net.taltario.user.UserSession;

final class UserMenuClickListener implements View.OnClickListener {

    final UserFragment fragment;

    UserMenuClickListener(UserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Each case returns on its own, so no item falls through into the next.
        switch (v.getId()) {
            // click avatar image view, login required
            case R.id.user_head_img:
                // Guests are redirected and stop here. Only logged-in users reach showAvatarDialog.
                if (!UserSession.getInstance().loggedIn) {
                    UserSession.getInstance().redirectToLogin(InitApplication.getInstance());
                    return;
                }
                fragment.showAvatarDialog();
                return;

            // click login or register
            case R.id.user_login_register:
                // For a logged-in user this item does nothing, since the check has no else branch.
                if (!UserSession.getInstance().loggedIn) {
                    UserSession.getInstance().redirectToLogin(InitApplication.getInstance());
                }
                return;

            // page redirect to complete the user's city
            case R.id.user_login_register_info:
                // This is the only item that starts from fragment.activity rather than the
                // application instance, and it has no login check.
                UserCompleteCityActivity.start(fragment.activity);
                return;

            // page redirect to user editing page
            case R.id.user_edit:
                // Editing and settings open without a login check, unlike the list items further
                // down.
                UserEdittingActivity.start(InitApplication.getInstance());
                return;

            // page redirect to user setting page
            case R.id.user_setting:
                UserSettingActivity.start(InitApplication.getInstance());
                return;

            // page redirect to my notice page
            case R.id.user_my_notice:
                // The gate repeats for each item. It reads loggedIn from the singleton at click
                // time, redirects guests and returns before the target starts.
                if (!UserSession.getInstance().loggedIn) {
                    UserSession.getInstance().redirectToLogin(InitApplication.getInstance());
                    return;
                }

                UserNoticeActivity.start(InitApplication.getInstance());
                return;

            // page redirect to the my shopmall order list page
            case R.id.user_my_order:
                if (!UserSession.getInstance().loggedIn) {
                    UserSession.getInstance().redirectToLogin(InitApplication.getInstance());
                    return;
                }

                UserOrderActivity.start(InitApplication.getInstance());
                return;

            // page redirect to register invitation
            case R.id.user_invite_register:
                if (!UserSession.getInstance().loggedIn) {
                    UserSession.getInstance().redirectToLogin(InitApplication.getInstance());
                    return;
                }

                UserInviteRegisterActivity.start(InitApplication.getInstance());
                return;

            // page redirect to the my bill page
            case R.id.user_my_bill:
                if (!UserSession.getInstance().loggedIn) {
                    UserSession.getInstance().redirectToLogin(InitApplication.getInstance());
                    return;
                }

                UserBillActivity.start(InitApplication.getInstance());
                return;

            // page redirect to the address manager page
            case R.id.user_my_address:
                if (!UserSession.getInstance().loggedIn) {
                    UserSession.getInstance().redirectToLogin(InitApplication.getInstance());
                    return;
                }
                // false is the same flag ShopMallAddressClickListener passes, so both entries open
                // the address page the same way.
                UserAddressActivity.start(InitApplication.getInstance(), false);
                return;

            // page redirect to my car share
            case R.id.user_my_car_share:
                if (!UserSession.getInstance().loggedIn) {
                    UserSession.getInstance().redirectToLogin(InitApplication.getInstance());
                    return;
                }
                // The "own" scope contrasts with the "all" scope IndexFunRunnable passes. The
                // carpool, flea_market and neighbors_home keys match those the index menu sends to
                // closeMenuThen.
                IndexFunActivity.start(InitApplication.getInstance(), "carpool", "own");
                return;

            // page redirect to my bazar
            case R.id.user_my_market:
                if (!UserSession.getInstance().loggedIn) {
                    UserSession.getInstance().redirectToLogin(InitApplication.getInstance());
                    return;
                }
                IndexFunActivity.start(InitApplication.getInstance(), "flea_market", "own");
                return;

            // page redirect to my neighbor page
            case R.id.user_my_neighbor:
                if (!UserSession.getInstance().loggedIn) {
                    UserSession.getInstance().redirectToLogin(InitApplication.getInstance());
                    return;
                }
                IndexFunActivity.start(InitApplication.getInstance(), "neighbors_home", "own");
                return;

            case R.id.user_give_good:
                // No login check here. openAppMarket is static on UserFragment, so it needs no
                // fragment instance.
                UserFragment.openAppMarket();
                return;

            // page redirect to the user feedback page
            case R.id.user_my_feedback:
                // Feedback and about open for guests and logged-in users alike.
                UserFeedbackActivity.start(InitApplication.getInstance());
                return;

            // page redirect to the about page
            case R.id.user_my_community:
                UserAboutActivity.start(InitApplication.getInstance());
                return;

            // Ids not listed above are ignored without error.
            default:
                return;
        }
    }
}
