/*
 * Lists businesses from RequestDaZhongApiBox for a category passed in the intent, one page at a
 * time, in a list that loads more when pulled up. onCreate builds the views and calls
 * loadBusinesses with the current distance. handleResponse takes the parsed reply and either adds
 * a page, shows a toast, or fills the full-screen error view. pageIndex drives the paging: it
 * starts at 1, rises after each non-empty page and is set back by resetPageIndex, and page 1
 * replaces the list while later pages append to it. A popup under the title bar's filter icon
 * lists four distances and marks the current one in green.
 */
package net.taltario.activity.convenient;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cn.taltario.http.JsonResponseHandler;
import com.cn.taltario.util.DensityUtil;
import com.cn.taltario.util.MessageListener;
import com.cn.taltario.util.NetworkUtil;
import com.cn.taltario.util.WeakHandler;
import com.cn.taltario.view.CommonErrorView;
import com.cn.taltario.view.CommonLoadingView;
import com.cn.taltario.view.TitleBarView;
import com.cn.taltario.view.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import net.taltario.BaseActivity;
import net.taltario.R;
import net.taltario.adapter.DaZhongAdapter;
import net.taltario.application.InitApplication;
import net.taltario.model.DaZhongInfo;
import net.taltario.protocol.convenient.RequestDaZhongApiBox;

public class ConvenientDaZhongActivity extends BaseActivity {

    /**
     * Category from the intent; it is sent with each request and shown as the title.
     */
    private String category;
    TitleBarView titleBar;
    CommonLoadingView loadingView;
    CommonErrorView errorView;
    PullToRefreshListView listView;
    DaZhongAdapter adapter;
    /**
     * Built on first use by showDistancePopup and set back to null by dismissPopup, so the next
     * showing rebuilds it and colours the current distance again.
     */
    PopupWindow popupWindow = null;
    /**
     * Businesses shown so far: cleared for page 1 and appended to for later pages.
     */
    List<DaZhongInfo> businesses = new ArrayList<>();
    /**
     * Next page to request, starting at 1; after two non-empty pages it is 3.
     */
    int pageIndex = 1;

    /**
     * The four distance choices; showDistancePopup compares distance against the literal numbers,
     * not these fields.
     */
    private final int distance500 = 500;
    private final int distance1000 = 1000;
    private final int distance2000 = 2000;
    private final int distance5000 = 5000;
    /**
     * Current distance filter, 2000 at start; onCreate makes its first request with it.
     */
    int distance = distance2000;

    private WeakHandler messageHandler;
    private MessageListener messageListener;
    private JsonResponseHandler responseHandler;
    private PullToRefreshBase.OnRefreshListener2<ListView> refreshListener;

    /**
     * The helpers are created here, before onCreate, so they already exist when onCreate registers
     * refreshListener and loadBusinesses sends requests through responseHandler.
     */
    public ConvenientDaZhongActivity() {
        messageListener = new DaZhongMessageHandler(this);
        messageHandler = new WeakHandler(messageListener);
        refreshListener = new DaZhongRefreshListener(this);
        responseHandler = new DaZhongApiResponseHandler(this);
    }

    /**
     * Requests the current pageIndex for category within distanceLimit when the network is
     * available. Offline, it sends message 1001 to messageHandler first. For a later page it then
     * only shows a toast; for page 1 it fills the error view with a network icon, texts and a
     * retry button.
     */
    final void loadBusinesses(int distanceLimit) {
        if (NetworkUtil.isNetworkAvailable(InitApplication.getInstance())) {
            RequestDaZhongApiBox daZhongApiBox = new RequestDaZhongApiBox();
            daZhongApiBox.request(category, pageIndex, distanceLimit, responseHandler);
        } else {
            messageHandler.sendEmptyMessage(1001);
            if (pageIndex != 1) {
                ToastUtil.showDefault(InitApplication.getInstance(), getString(R.string.common_net_error));
                return;
            }
            errorView.iconView.setImageDrawable(getResources().getDrawable(R.drawable.common_icon_net_error));
            errorView.titleView.setText(getString(R.string.common_net_error));
            errorView.messageView.setText(getString(R.string.common_net_error_alarm));
            errorView.retryButton.setVisibility(View.VISIBLE);
            errorView.retryButton.setOnClickListener(new DaZhongPageReloadClickListener(this));
            errorView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * NEW_TASK lets a non-activity context start this screen; the category travels as the
     * "category" extra that onCreate reads.
     */
    public static void start(Context context, String category) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(context, ConvenientDaZhongActivity.class);
        intent.putExtra("category", category);
        context.startActivity(intent);
    }

    /**
     * Applies one reply. The error view is hidden first. A successful, non-empty reply adds its
     * businesses and advances pageIndex. An empty success shows "no more" on later pages, or the
     * empty view without retry on page 1. A null or failed reply shows a toast on later pages, or
     * the error view with retry on page 1.
     */
    static void handleResponse(ConvenientDaZhongActivity activity,
            RequestDaZhongApiBox.RequestDaZhongApiResponse response) {
        activity.errorView.setVisibility(View.GONE);
        if (response != null && response.isSuccess()) {
            if (response.businesses != null && !response.businesses.isEmpty()) {
                // Page 1 replaces the list, so a reload after resetPageIndex does not show items
                // twice.
                if (activity.pageIndex == 1) {
                    activity.businesses.clear();
                }
                activity.businesses.addAll(response.businesses);
                activity.adapter.notifyDataSetChanged();
                // Only advanced after a non-empty page, so an empty or failed page is requested
                // again next time.
                activity.pageIndex++;
            } else if (activity.pageIndex != 1) {
                ToastUtil.showDefault(InitApplication.getInstance(), activity.getString(R.string.common_data_no_more));
            } else {
                activity.errorView.iconView.setImageDrawable(activity.getResources().getDrawable(R.drawable.common_icon_empy));
                activity.errorView.titleView.setText(activity.getString(R.string.common_data_empty));
                activity.errorView.messageView.setText(activity.getString(R.string.common_data_empty_alarm));
                activity.errorView.retryButton.setVisibility(View.GONE);
                activity.errorView.setVisibility(View.VISIBLE);
            }
        } else if (activity.pageIndex != 1) {
            ToastUtil.showDefault(InitApplication.getInstance(), activity.getString(R.string.common_server_error));
        } else {
            activity.errorView.iconView.setImageDrawable(activity.getResources().getDrawable(R.drawable.common_icon_error));
            activity.errorView.titleView.setText(activity.getString(R.string.common_server_error));
            activity.errorView.messageView.setText(activity.getString(R.string.gps_tip));
            activity.errorView.retryButton.setVisibility(View.VISIBLE);
            activity.errorView.retryButton.setOnClickListener(new DaZhongErrorReloadClickListener(activity));
            activity.errorView.setVisibility(View.VISIBLE);
        }
        // Reached on every path, so both the first-load spinner and a pull-up refresh are ended.
        activity.loadingView.setVisibility(View.GONE);
        activity.loadingView.stop();
        activity.listView.onRefreshComplete();
    }

    /**
     * On first use, builds the popup: all four labels are white, the label matching distance is
     * green, and each label gets its own click listener. It then shows the popup under the filter
     * icon unless it is already showing.
     */
    static void showDistancePopup(ConvenientDaZhongActivity activity) {
        if (activity.popupWindow == null) {
            LinearLayout layout = (LinearLayout) LayoutInflater.from(InitApplication.getInstance())
                    .inflate(R.layout.convenient_pop_window_ly, null);
            TextView text500 = (TextView) layout.findViewById(R.id.convenient_dazhong_item_distance_500);
            TextView text1000 = (TextView) layout.findViewById(R.id.convenient_dazhong_item_distance_1000);
            TextView text2000 = (TextView) layout.findViewById(R.id.convenient_dazhong_item_distance_2000);
            TextView text5000 = (TextView) layout.findViewById(R.id.convenient_dazhong_item_distance_5000);
            text500.setTextColor(activity.getResources().getColor(R.color.global_bg_color_white));
            text1000.setTextColor(activity.getResources().getColor(R.color.global_bg_color_white));
            text2000.setTextColor(activity.getResources().getColor(R.color.global_bg_color_white));
            text5000.setTextColor(activity.getResources().getColor(R.color.global_bg_color_white));
            if (activity.distance == 500) {
                text500.setTextColor(activity.getResources().getColor(R.color.global_bg_color_green));
            } else if (activity.distance == 1000) {
                text1000.setTextColor(activity.getResources().getColor(R.color.global_bg_color_green));
            } else if (activity.distance == 2000) {
                text2000.setTextColor(activity.getResources().getColor(R.color.global_bg_color_green));
            } else if (activity.distance == 5000) {
                text5000.setTextColor(activity.getResources().getColor(R.color.global_bg_color_green));
            }
            text500.setOnClickListener(new DaZhongFilter500ClickListener(activity));
            text1000.setOnClickListener(new DaZhongFilter1000ClickListener(activity));
            text2000.setOnClickListener(new DaZhongFilter2000ClickListener(activity));
            text5000.setOnClickListener(new DaZhongFilter5000ClickListener(activity));
            // true makes the popup focusable.
            activity.popupWindow = new PopupWindow(layout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
            activity.popupWindow.setAnimationStyle(R.style.PopupTopAnim);
            activity.popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            activity.popupWindow.setFocusable(true);
            activity.popupWindow.setOutsideTouchable(true);
        }
        if (!activity.popupWindow.isShowing()) {
            // The popup is shifted left by 112dp minus the icon width, and down by half of (50dp
            // minus the icon height) plus 2dp. With 112dp as 224px, 50dp as 100px, 2dp as 4px and
            // an 80x80px icon, x is 224-80=144 (passed as -144) and y is (100-80)/2+4=14.
            int xOffset = DensityUtil.dip2px(InitApplication.getInstance(), 112.0F) - activity.titleBar.moreIcon.getWidth();
            int yOffset = (DensityUtil.dip2px(InitApplication.getInstance(), 50.0F) - activity.titleBar.moreIcon.getHeight()) / 2
                    + DensityUtil.dip2px(InitApplication.getInstance(), 2.0F);
            if (InitApplication.getInstance() != null) {
                try {
                    // Either exception from showing is printed and swallowed, and the popup stays
                    // hidden.
                    activity.popupWindow.showAsDropDown(activity.titleBar.moreIcon, 0 - xOffset, yOffset);
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns whether the popup was showing, even if dismissing it threw. On a clean dismiss the
     * window is dropped so that showDistancePopup builds a new one.
     */
    final boolean dismissPopup() {
        boolean isShowing = false;
        if (popupWindow != null && popupWindow.isShowing()) {
            isShowing = true;
            if (InitApplication.getInstance() != null) {
                try {
                    popupWindow.dismiss();
                    popupWindow = null;
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        }
        return isShowing;
    }

    /**
     * Sets pageIndex back to 1, so the next loadBusinesses fetches the first page and
     * handleResponse replaces the list; returns that 1.
     */
    static int resetPageIndex(ConvenientDaZhongActivity activity) {
        activity.pageIndex = 1;
        return 1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_convenient_dazhong);
        category = getIntent().getStringExtra("category");
        loadingView = (CommonLoadingView) findViewById(R.id.convenient_dazhong_loading);
        errorView = (CommonErrorView) findViewById(R.id.convenient_dazhong_error);
        adapter = new DaZhongAdapter(this, businesses, imageLoader, displayOptions);
        listView = (PullToRefreshListView) findViewById(R.id.convenient_dazhong_listview);
        // Only pulling up from the end of the list triggers refreshListener.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(refreshListener);
        titleBar = new TitleBarView(this);
        titleBar.backButton.setVisibility(View.VISIBLE);
        titleBar.backButton.setImageResource(R.drawable.common_back_icon_selector);
        titleBar.moreIcon.setVisibility(View.VISIBLE);
        titleBar.moreIcon.setImageResource(R.drawable.common_filter_icon);
        titleBar.moreIcon.setOnClickListener(new DaZhongFilterIconClickListener(this));
        titleBar.titleText.setText(category);
        // The spinner runs while the first request is pending; handleResponse hides and stops it.
        loadingView.setVisibility(View.VISIBLE);
        loadingView.start();
        loadBusinesses(distance);
    }
}
