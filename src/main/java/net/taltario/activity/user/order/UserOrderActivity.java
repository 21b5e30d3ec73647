/*
 * Hosts a three-page order list. onCreate builds the title bar, one UserOrderFragment per page,
 * and a ViewPagerHeader whose tabs and page-change listener it wires to the ViewPager by hand. A
 * popup under the more icon is built once by showPopupWindow and closed by dismissPopup.
 * updateOrder pushes order changes to every fragment, removing an order from lists or prepending
 * it depending on each fragment's flag. onActivityResult reads the result for the order a fragment
 * last selected, updates its status through updateOrder, and then clears that selection.
 */
package net.taltario.activity.user.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cn.taltario.util.DensityUtil;
import com.cn.taltario.view.TabIconView;
import com.cn.taltario.view.TabViewHolder;
import com.cn.taltario.view.TitleBarView;
import com.cn.taltario.view.ToastUtil;
import com.cn.taltario.view.ViewPagerHeader;

import net.taltario.BaseActivity;
import net.taltario.R;
import net.taltario.application.InitApplication;
import net.taltario.fragment.user.UserOrderFragment;
import net.taltario.model.UserOrderBean;

public class UserOrderActivity extends BaseActivity
{
    /**
     * Package-visible so the static showPopupWindow can anchor the popup under its more icon.
     */
    TitleBarView titleBar;
    private ViewPagerHeader pagerHeader;
    private ViewPager viewPager;
    /**
     * One fragment per page, in page order; updateOrder, onResume and onActivityResult all cast
     * each entry to UserOrderFragment.
     */
    public Fragment[] fragments;
    /**
     * Null until the first showPopupWindow call, then reused; dismissPopup checks for null before
     * touching it.
     */
    PopupWindow popupWindow = null;

    private int resolveColor(final int colorId) {
        return this.getResources().getColor(colorId);
    }

    /**
     * NEW_TASK lets a caller start this screen from a context that is not an Activity, such as the
     * application context.
     */
    public static void start(Context context) {
        Intent starter = new Intent();
        starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        starter.setClass(context, UserOrderActivity.class);
        context.startActivity(starter);
    }

    /**
     * Takes the activity explicitly instead of using this; the popup view is inflated once, with
     * the application context, and kept for later calls.
     */
    static void showPopupWindow(UserOrderActivity activity) {
        if (activity.popupWindow == null) {
            LinearLayout layout = (LinearLayout) LayoutInflater.from(InitApplication.getInstance())
                    .inflate(R.layout.shopmall_pop_window_ly, null);
            // The order entry is hidden on this screen; only the index and address entries get
            // click listeners.
            layout.findViewById(R.id.shopmall_pop_window_order_ly).setVisibility(View.GONE);
            View indexView = layout.findViewById(R.id.shopmall_pop_window_index);
            View addressView = layout.findViewById(R.id.shopmall_pop_window_address_ly);
            indexView.setOnClickListener(new PopupIndexClickListener(activity));
            addressView.setOnClickListener(new PopupAddressClickListener(activity));
            // Focusable, outside-touchable and given a transparent background, so a tap outside
            // the popup dismisses it and the popup takes key events such as back.
            activity.popupWindow = new PopupWindow(layout, LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, true);
            activity.popupWindow.setAnimationStyle(R.style.PopupTopAnim);
            activity.popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            activity.popupWindow.setFocusable(true);
            activity.popupWindow.setOutsideTouchable(true);
        }

        if (!activity.popupWindow.isShowing()) {
            // place the popup under the more icon, shifted left and vertically centred in the title bar
            int xOffset = DensityUtil.dipToPx(InitApplication.getInstance(), 108.0F)
                    - activity.titleBar.moreIcon.getWidth();
            // Worked example at density 2 with a 60 px square icon: xOffset = 216 - 60 = 156,
            // passed as -156 to move the popup left; yOffset = (100 - 60) / 2 + 4 = 24 px below
            // the icon.
            int yOffset = (DensityUtil.dipToPx(InitApplication.getInstance(), 50.0F)
                    - activity.titleBar.moreIcon.getHeight()) / 2
                    + DensityUtil.dipToPx(InitApplication.getInstance(), 2.0F);
            // Showing is skipped when there is no application instance; an IllegalStateException
            // or IllegalArgumentException from showAsDropDown is only printed, and the popup stays
            // hidden.
            if (InitApplication.getInstance() != null) {
                try {
                    activity.popupWindow.showAsDropDown(activity.titleBar.moreIcon, -xOffset, yOffset);
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns true whenever the popup was showing on entry, even if dismiss was skipped for a
     * missing application instance or threw. Returns false when the popup was never built or is
     * already hidden.
     */
    final boolean dismissPopup() {
        boolean wasShowing = false;

        if (popupWindow != null && popupWindow.isShowing()) {
            if (InitApplication.getInstance() != null) {
                try {
                    popupWindow.dismiss();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
            wasShowing = true;
        }

        return wasShowing;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_order);

        titleBar = new TitleBarView(this);
        titleBar.backButton.setVisibility(View.VISIBLE);
        titleBar.backButton.setImageResource(R.drawable.common_back_icon_selector);
        titleBar.titleText.setText(R.string.user_my_order);
        titleBar.moreIcon.setVisibility(View.VISIBLE);
        titleBar.moreIcon.setImageResource(R.drawable.shopmall_more_info_icon);
        titleBar.moreIcon.setOnClickListener(new OrderListMoreClickListener(this));

        // init fragment
        fragments = new Fragment[3];
        // Pages 0, 1 and 2 each get a UserOrderFragment built with their own index.
        fragments[0] = UserOrderFragment.newInstance(0);
        fragments[1] = UserOrderFragment.newInstance(1);
        fragments[2] = UserOrderFragment.newInstance(2);

        pagerHeader = (ViewPagerHeader) this.findViewById(R.id.order_pager_Header);
        viewPager = (ViewPager) this.findViewById(R.id.order_viewPager);
        // The fragments array is filled before the adapter is created with this activity.
        viewPager.setAdapter(new UserOrderPagerAdapter(this, this.getSupportFragmentManager()));

        pagerHeader.viewPager = viewPager;
        // The header itself becomes the page-change listener, so the pager reports swipes to it.
        pagerHeader.viewPager.setOnPageChangeListener(pagerHeader);

        pagerHeader.tags = this.getResources().getStringArray(R.array.user_order_tags);
        // Text and divider are switched on; icons are set up only when SHOW_ICON is in flags and
        // both icon arrays are set.
        pagerHeader.flags = ViewPagerHeader.SHOW_TEXT | ViewPagerHeader.SHOW_DIVIDER;
        pagerHeader.selectedColor = resolveColor(R.color.global_bg_color_green_more);
        pagerHeader.normalColor = resolveColor(R.color.global_text_color_grey);
        pagerHeader.backgroundColor = resolveColor(R.color.global_bg_color_grey_background);
        pagerHeader.dividerColor = resolveColor(R.color.global_bg_color_green);
        pagerHeader.context = pagerHeader.getContext();
        pagerHeader.setOrientation(LinearLayout.VERTICAL);

        // split both tab colours into RGB parts and keep their differences
        pagerHeader.selectedRed = (pagerHeader.selectedColor & 0xff0000) >> 16;
        pagerHeader.selectedGreen = (pagerHeader.selectedColor & 0xff00) >> 8;
        pagerHeader.selectedBlue = pagerHeader.selectedColor & 0xff;
        pagerHeader.normalRed = (pagerHeader.normalColor & 0xff0000) >> 16;
        pagerHeader.normalGreen = (pagerHeader.normalColor & 0xff00) >> 8;
        pagerHeader.normalBlue = pagerHeader.normalColor & 0xff;
        // The masks drop the alpha byte. Example: selected 0xFF33AA55 and normal 0xFF999999 give
        // parts 51/170/85 and 153/153/153, so the deltas are -102, 17 and -68; a delta is negative
        // where the selected part is darker.
        pagerHeader.redDelta = pagerHeader.selectedRed - pagerHeader.normalRed;
        pagerHeader.greenDelta = pagerHeader.selectedGreen - pagerHeader.normalGreen;
        pagerHeader.blueDelta = pagerHeader.selectedBlue - pagerHeader.normalBlue;

        LinearLayout tabLayout = new LinearLayout(pagerHeader.context);
        tabLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                pagerHeader.dipToPx(ViewPagerHeader.TAB_HEIGHT)));
        tabLayout.setOrientation(LinearLayout.HORIZONTAL);
        // One offset slot and one width slot per tag.
        pagerHeader.tabOffsets = new int[pagerHeader.tags.length];
        pagerHeader.tabWidths = new int[pagerHeader.tags.length];
        if (pagerHeader.tags == null || pagerHeader.tags.length == 0) {
            throw new NullPointerException("tags must not be null");
        }

        pagerHeader.tabs = new TabViewHolder[pagerHeader.tags.length];
        for (int i = 0; i < pagerHeader.tabs.length; i++) {
            String tag = pagerHeader.tags[i];
            TabViewHolder holder = new TabViewHolder();
            holder.itemView = LayoutInflater.from(pagerHeader.getContext())
                    .inflate(net.taltario.R.layout.view_pager_header_tab, null);
            holder.iconView = (TabIconView) holder.itemView.findViewById(net.taltario.R.id.tab_icon);
            holder.textView = (TextView) holder.itemView.findViewById(net.taltario.R.id.tab_text);
            holder.badgeView = holder.itemView.findViewById(net.taltario.R.id.tab_badge);
            // The tab index is stored as the view tag, so the header, set as the click listener,
            // can tell which tab was pressed.
            holder.itemView.setTag(Integer.valueOf(i));
            holder.itemView.setOnClickListener(pagerHeader);
            pagerHeader.tabs[i] = holder;

            // With SHOW_TEXT each label starts in normalColor.
            if (pagerHeader.hasFlag(ViewPagerHeader.SHOW_TEXT)) {
                pagerHeader.tabs[i].textView.setText(tag);
                pagerHeader.tabs[i].textView.setTextColor(pagerHeader.normalColor);
            } else {
                pagerHeader.tabs[i].textView.setVisibility(View.GONE);
            }

            if (pagerHeader.hasFlag(ViewPagerHeader.SHOW_ICON)) {
                // A tab at index i reads normalIcons[i] and selectedIcons[i], so both arrays need
                // an entry per tag. The icon view is sized to the normal bitmap and starts at
                // alpha 0.
                if (pagerHeader.normalIcons != null && pagerHeader.selectedIcons != null) {
                    TabIconView iconView = pagerHeader.tabs[i].iconView;
                    int normalIcon = pagerHeader.normalIcons[i];
                    int selectedIcon = pagerHeader.selectedIcons[i];
                    iconView.normalBitmap = BitmapFactory.decodeResource(iconView.getResources(), normalIcon);
                    iconView.selectedBitmap = BitmapFactory.decodeResource(iconView.getResources(), selectedIcon);
                    iconView.setLayoutParams(new LinearLayout.LayoutParams(iconView.normalBitmap.getWidth(),
                            iconView.normalBitmap.getHeight()));
                    iconView.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    iconView.alpha = 0;
                }
            } else {
                pagerHeader.tabs[i].iconView.setVisibility(View.GONE);
            }

            View tabView = pagerHeader.tabs[i].itemView;
            LinearLayout.LayoutParams tabParams = new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            // Zero width with weight 1 gives every tab an equal share of the row.
            tabParams.weight = 1.0F;
            tabLayout.addView(tabView, tabParams);
        }
        pagerHeader.addView(tabLayout);

        if (pagerHeader.hasFlag(ViewPagerHeader.SHOW_DIVIDER)) {
            LinearLayout dividerLayout = new LinearLayout(pagerHeader.context);
            dividerLayout.setOrientation(LinearLayout.VERTICAL);
            dividerLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    pagerHeader.dipToPx(ViewPagerHeader.DIVIDER_HEIGHT)));
            dividerLayout.setBackgroundColor(pagerHeader.backgroundColor);
            pagerHeader.dividerView = new View(pagerHeader.context);
            pagerHeader.dividerView.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
            pagerHeader.dividerView.setBackgroundColor(pagerHeader.dividerColor);
            dividerLayout.addView(pagerHeader.dividerView);
            pagerHeader.addView(dividerLayout);
            // Called only after the divider view is attached to the header.
            pagerHeader.updateDivider();
        }
        // Runs last, once the tabs and the optional divider exist.
        pagerHeader.selectTab(0);
    }

    /**
     * With delete, each fragment drops the first order whose orderId matches. Otherwise flag-1
     * fragments drop it and flag-2 fragments insert it at the top. Every fragment then refreshes
     * through updateView, whether or not its list changed.
     */
    final public void updateOrder(UserOrderBean order, boolean delete)
    {
        for (Fragment fragment : fragments)
        {
            UserOrderFragment orderFragment = (UserOrderFragment)fragment;

            if (delete)
            {
                for (UserOrderBean orderBean : orderFragment.orders)
                {
                    if (orderBean.orderId == order.orderId)
                    {
                        // Leaving the loop right after remove keeps the for-each iterator from
                        // advancing over a list that just changed.
                        orderFragment.orders.remove(orderBean);
                        break;
                    }
                }
            }
            else
            {
                if (orderFragment.flag == 1)
                {
                    for (UserOrderBean orderBean : orderFragment.orders)
                    {
                        if (orderBean.orderId == order.orderId)
                        {
                            orderFragment.orders.remove(orderBean);
                            break;
                        }
                    }
                }

                if (orderFragment.flag == 2)
                {
                    // Inserted at index 0 without checking for an existing entry with the same
                    // orderId.
                    orderFragment.orders.add(0, order);
                }
            }

            orderFragment.updateView();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume returns the header to the first tab; a limit of 3 keeps all three pages
        // alive around the current one.
        pagerHeader.selectTab(0);
        viewPager.setOffscreenPageLimit(3);

        for (Fragment fragment : fragments)
        {
            // Each fragment's onResume is also called directly here, on top of any call the
            // framework makes.
            fragment.onResume();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        for (Fragment fragment : fragments)
        {
            UserOrderFragment orderFragment = (UserOrderFragment)fragment;
            // Only fragments with a selected order react; the others are skipped and nothing is
            // cleared for them.
            if (orderFragment.selectedOrder == null)
            {
                continue;
            }

            // Request code 123 with result code 1 marks the order as paid and not yet sent, then
            // passes it to updateOrder. Any other request code is treated as a payment result
            // carried in data.
            if (requestCode == 123)
            {
                if (resultCode == 1)
                {
                    orderFragment.selectedOrder.orderStatus = orderFragment.getString(R.string.user_order_payed_unsend);
                    ((UserOrderActivity)orderFragment.activity).updateOrder(orderFragment.selectedOrder, false);
                }
            }
            else if (data != null && orderFragment.flag != 2)
            {
                // interpret the payment result code
                String msg = "";
                // Example: pay_result "success" sets the paid-unsent status and calls updateOrder,
                // while "fail" and "cancel" only pick a message. Any other value leaves msg empty.
                // Matching ignores case. Fragments with flag 2, and results without data, never
                // reach this branch.
                String payResult = data.getExtras().getString("pay_result");
                if (payResult.equalsIgnoreCase("success"))
				{
                    msg = "支付成功！";
                    orderFragment.selectedOrder.orderStatus = orderFragment.getString(R.string.user_order_payed_unsend);
                    ((UserOrderActivity)orderFragment.activity).updateOrder(orderFragment.selectedOrder, false);
                }
				else if (payResult.equalsIgnoreCase("fail"))
                    msg = "支付失败！";
                else if (payResult.equalsIgnoreCase("cancel"))
                    msg = "用户取消了支付";

                // The toast is shown for every result that reaches this branch, even when the
                // message is empty.
                ToastUtil.showDefault(orderFragment.activity, msg);
            }
            // A result answers the pick it was started for, so a stale pick is not moved again later.
            orderFragment.selectedOrder = null;
        }
    }
}
