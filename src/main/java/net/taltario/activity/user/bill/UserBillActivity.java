/*
 * Shows bills for one chosen year and month. On start it asks for the months that have bills.
 * onBillDateResponse fills the year and month drop-down, preselects a month and calls loadBills,
 * and the bill reply goes to onBillResponse, which rebuilds items, the list and the totals. The
 * items and dates lists are shared with the adapter, the click listener and the error and empty
 * pages. Those pages pick between a full page and a toast by whether items is empty. The loading
 * view is started in onCreate and hidden by whichever reply or offline path ends the sequence.
 */
package net.taltario.activity.user.bill;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.taltario.http.JsonResponseHandler;
import com.cn.taltario.util.NetworkUtil;
import com.cn.taltario.view.CommonErrorView;
import com.cn.taltario.view.CommonLoadingView;
import com.cn.taltario.view.DropDownView;
import com.cn.taltario.view.TitleBarView;
import com.cn.taltario.view.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import net.taltario.BaseActivity;
import net.taltario.R;
import net.taltario.application.InitApplication;
import net.taltario.model.BillBean;
import net.taltario.model.BillDate;
import net.taltario.model.BillItemBean;
import net.taltario.protocol.user.RequestUserBillBox;
import net.taltario.protocol.user.RequestUserBillBox.RequestUserBillResponse;
import net.taltario.protocol.user.RequestUserBillDateBox;
import net.taltario.protocol.user.RequestUserBillDateBox.RequestBillDateResponse;

public class UserBillActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Bill type sent with every bill request; nothing here changes it, so each request uses 1.
     */
    private static int billType = 1;
    /**
     * Maps a bill title to its row icon; filled in onCreate and read by BillListAdapter.
     */
    HashMap<String, Integer> iconMap = new HashMap<String, Integer>();
    /**
     * Maps a status label to the color resource for the row's status text.
     */
    HashMap<String, Integer> colorMap = new HashMap<String, Integer>();
    /**
     * Data of the last successful bill reply; each group adds its rows to items and sets the
     * totals.
     */
    ArrayList<BillBean> bills;
    /**
     * Months that have bills, from the date request; while this list is empty, loadBills asks for
     * months instead of bills.
     */
    List<BillDate> dates = new ArrayList<BillDate>();
    /**
     * Year and month sent with the bill request; set from the first date entry, then by the
     * drop-down.
     */
    int selectedYear, selectedMonth;

    TextView totalCountView, unpayCountView;
    View totalCountLayout;
    CommonErrorView errorView;
    DropDownView dateDropDown;
    /**
     * Rows of the chosen month, flattened from all bill groups; this list is cleared and refilled
     * in place and never replaced.
     */
    ArrayList<BillItemBean> items = new ArrayList<BillItemBean>();
    private ListView billListView;
    private CommonLoadingView loadingView;
    private View payButton;
    BillListAdapter adapter;
    /**
     * Each callback is made once and reused for every request of its kind.
     */
    private JsonResponseHandler dateCallback = new BillDateResponseHandler(this);

    private JsonResponseHandler billCallback = new BillResponseHandler(this);

    public static void start(Context context) {
        Intent intent = new Intent();
        // FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity start this page.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(context, UserBillActivity.class);
        context.startActivity(intent);
    }

    final void setPrice(TextView textView, double price) {
        // All amounts on this page go through one price string resource, so they share one format.
        textView.setText(getString(R.string.shopmall_product_price, price));
    }

    /**
     * Called on success, and with null on failure. It clears the previous month's items and total
     * and hides the totals before filling, so a failed or empty reply never leaves old rows on screen.
     */
    static void onBillResponse(UserBillActivity activity, RequestUserBillResponse response) {
        // The error or empty page from an earlier attempt is hidden first; the branches below show
        // it again when needed.
        activity.errorView.setVisibility(View.GONE);
        if (activity.items != null) {
            activity.items.clear();
            activity.adapter.notifyDataSetChanged();
            activity.totalCountLayout.setVisibility(View.GONE);
            activity.totalCountView.setText("");
        }

        if (response != null && response.isSuccess()) {
            activity.bills = response.data;
            if (activity.bills != null) {

                // Each group adds its rows. Only groups needing payment set the total, but every
                // group sets the unpaid amount, so the last of each wins. For example, group A
                // (needs pay, total 50, unpaid 30) then B (no pay, unpaid 0) leave total 50 and
                // unpaid 0. If no group needs payment, the total stays blank.
                for (BillBean bill : activity.bills) {
                    if (bill.isNeedPay) {
                        activity.setPrice(activity.totalCountView, bill.totalMoney);
                    }
                    activity.items.addAll(bill.bills);
                    activity.setPrice(activity.unpayCountView, bill.needPayMoney);
                }
                // A success with groups but no rows is shown as empty, the same as a null data
                // list.
                if (activity.items != null && !activity.items.isEmpty()) {
                    activity.totalCountLayout.setVisibility(View.VISIBLE);
                    activity.adapter.notifyDataSetChanged();

                } else {
                    // Items were cleared at the top, so showEmpty always shows its full page here,
                    // never the toast.
                    activity.showEmpty();
                }

            } else {
                activity.showEmpty();
            }

        } else if (response != null && response.isNoBill()) {
            activity.showEmpty();
        } else {
            // Any other outcome is an error, including a null reply from a failed request; only a
            // not-resident reply switches the page to city completion.
            activity.showError(response != null && response.isNotResident());
        }
        // Every branch reaches this line, so the spinner stops whatever the reply.
        activity.hideLoading();
    }

    /**
     * Fills the year and month drop-down from a successful, non-empty reply and then requests
     * bills. An empty reply ends loading with the empty page, and a failed reply ends it with the
     * error page.
     */
    static void onBillDateResponse(UserBillActivity activity, RequestBillDateResponse response) {
        if (response != null && response.isSuccess()) {
            if (response.data != null && !response.data.isEmpty()) {
                // dates is replaced in full; once it is filled, loadBills stops asking for months.
                activity.dates.clear();
                activity.dates.addAll(response.data);
                ArrayList<String> months = new ArrayList<String>();
                ArrayList<String> years = new ArrayList<String>();
                MonthComparator comparator = new MonthComparator(activity);
                // Sorting uses BillDate's own ordering, which decides the first entry and so the
                // preselected year.
                Collections.sort(activity.dates);
                for (BillDate billDate : activity.dates) {
                    List<Integer> dateMonths = billDate.months;
                    if (dateMonths != null && !dateMonths.isEmpty()) {
                        // Each entry's month list is sorted in place, so the month preselected
                        // below, the last of the first entry, is its largest; for example, months
                        // 9, 3 and 12 become 3, 9, 12, and 12 is chosen.
                        Collections.sort(dateMonths, comparator);
                        for (Integer month : dateMonths) {
                            // Months from all years go into one label list without repeats, in
                            // first-seen order, each label being the number with the 月 suffix,
                            // such as "3月".
                            if (!months.contains(month + "月")) {
                                months.add(month + "月");
                            }
                        }
                    }
                    if (!years.contains(billDate.year + "")) {
                        years.add(billDate.year + "");
                    }
                }
                // preselect the first year and its last month
                activity.selectedYear = activity.dates.get(0).year;
                // The first entry must have a non-empty month list for this lookup.
                activity.selectedMonth = activity.dates.get(0).months
                        .get(activity.dates.get(0).months.size() - 1);
                String year = activity.selectedYear + "";
                if (!years.isEmpty()) {
                    // Labels are appended to the drop-down's own lists, which are not cleared
                    // here.
                    activity.dateDropDown.yearItems.addAll(years);
                    activity.dateDropDown.yearAdapter.notifyDataSetChanged();
                    activity.dateDropDown.yearText.setText(year);
                }
                String month = activity.selectedMonth + "月";
                if (!months.isEmpty()) {
                    activity.dateDropDown.monthItems.addAll(months);
                    activity.dateDropDown.monthAdapter.notifyDataSetChanged();
                    activity.dateDropDown.monthText.setText(month);
                }
                // With dates now filled, loadBills sends the bill request for the preselected
                // month, so loading stays visible until that reply.
                activity.loadBills();
            } else {
                // No dates means no bill months at all; loading is hidden here because no further
                // request follows.
                activity.showEmpty();
                activity.hideLoading();
            }
        } else {
            // A failed request arrives as null and shows the generic server error; only a
            // not-resident reply leads to city completion.
            activity.showError(response != null && response.isNotResident());
            activity.hideLoading();
        }
    }

    /**
     * Uses server-error text, or city-completion text when notCity is set, and gives the button a
     * listener that carries the same flag. When rows are already on screen, only a toast with the
     * title appears and the list stays.
     */
    private void showError(boolean notCity) {
        String title = getString(R.string.common_server_error);
        String content = getString(R.string.common_server_error_alarm);
        String actionName = getString(R.string.common_refresh);

        if (notCity) {
            title = getString(R.string.complete_tip_title);
            content = getString(R.string.complete_tip_desc);
            actionName = getString(R.string.complete_tip_btn_text);
        }

        // The drop-down stays visible only when months are known, so the user can still pick
        // another month.
        if (items == null || items.isEmpty()) {
            if (dates == null || dates.isEmpty()) {
                dateDropDown.setVisibility(View.GONE);
            } else {
                dateDropDown.setVisibility(View.VISIBLE);
            }
            errorView.iconView.setImageDrawable(getResources()
                    .getDrawable(R.drawable.common_icon_error));
            errorView.titleView.setText(title);
            errorView.messageView.setText(content);
            errorView.retryButton.setText(actionName);
            errorView.retryButton.setVisibility(View.VISIBLE);
            // A new listener is set each time, so the button always matches this error's kind.
            errorView.retryButton.setOnClickListener(new ErrorActionListener(this, notCity));
            errorView.setVisibility(View.VISIBLE);
        } else {
            ToastUtil.showDefault(InitApplication.getInstance(), title);
        }
    }

    /**
     * Requests bills for the selected year and month. The reply arrives in onBillResponse through
     * billCallback. While no months are known yet, the months are requested first instead.
     */
    final void loadBills() {
        boolean netAvailable = NetworkUtil.isNetworkAvailable(InitApplication.getInstance());
        // An empty dates list means the month request has not succeeded yet; its reply calls
        // loadBills again once months are known.
        if (netAvailable && dates.isEmpty()) {
            new RequestUserBillDateBox().request(dateCallback);
        } else if (netAvailable) {
            RequestUserBillBox box = new RequestUserBillBox();
            box.request(selectedYear, selectedMonth, billType, billCallback);
        } else {
            showNetError();
        }
    }

    /**
     * Hides the loading view and stops its animation.
     */
    final void hideLoading() {
        loadingView.setVisibility(View.GONE);
        loadingView.stop();
    }

    /**
     * Shows the empty page, with no retry button, when no rows are on screen. If rows remain, only
     * a no-more-data toast appears and the list is left as it is.
     */
    final void showEmpty() {
        if (items == null || items.isEmpty()) {
            if (dates == null || dates.isEmpty()) {
                dateDropDown.setVisibility(View.GONE);
            } else {
                dateDropDown.setVisibility(View.VISIBLE);
            }
            errorView.iconView.setImageDrawable(getResources()
                    .getDrawable(R.drawable.common_icon_empy));
            errorView.titleView.setText(getString(R.string.common_data_empty));
            errorView.messageView.setText(getString(R.string.common_data_empty_alarm));
            errorView.retryButton.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
        } else {
            ToastUtil.showDefault(InitApplication.getInstance(),
                    getString(R.string.common_data_no_more));
        }
    }

    /**
     * The retry button here reloads the bills (or the months, while none are known). Loading is
     * hidden, as no reply follows.
     */
    private void showNetError() {
        hideLoading();
        // With rows on screen only a toast appears, and the last month's list stays visible.
        if (items == null || items.isEmpty()) {
            if (dates == null || dates.isEmpty()) {
                dateDropDown.setVisibility(View.GONE);
            } else {
                dateDropDown.setVisibility(View.VISIBLE);
            }
            errorView.iconView.setImageDrawable(getResources().getDrawable(
                    R.drawable.common_icon_net_error));
            errorView.titleView.setText(getString(R.string.common_net_error));
            errorView.messageView.setText(getString(R.string.common_net_error_alarm));
            errorView.retryButton.setVisibility(View.VISIBLE);
            errorView.retryButton.setOnClickListener(new RetryClickListener(this));
            errorView.setVisibility(View.VISIBLE);
        } else {
            ToastUtil.showDefault(InitApplication.getInstance(), getString(R.string.common_net_error));
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
        case R.id.user_bill_pay_btn:

            break;
        }
    }

    /**
     * Builds the title bar and views, connects the adapter and listeners, then starts the month
     * request, or goes straight to the offline page when there is no network.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_bill);
        TitleBarView titleBar = new TitleBarView(this);
        titleBar.backButton.setVisibility(View.VISIBLE);
        titleBar.backButton.setImageResource(R.drawable.common_back_icon_selector);
        titleBar.titleText.setText(R.string.user_my_bill);

        loadingView = (CommonLoadingView) findViewById(R.id.user_bill_loading);
        errorView = (CommonErrorView) findViewById(R.id.user_bill_error);
        dateDropDown = (DropDownView) findViewById(R.id.user_bill_date);
        // The drop-down reports picks to DateChangeListener, which updates selectedYear and
        // selectedMonth and reloads.
        dateDropDown.selectListener = new DateChangeListener(this);
        billListView = (ListView) findViewById(R.id.user_bill_list);
        adapter = new BillListAdapter(this);
        // The adapter gets this same list object, so clear and addAll calls made here show up
        // after notifyDataSetChanged.
        adapter.items = items;
        billListView.setAdapter(adapter);
        billListView.setOnItemClickListener(new BillItemClickListener(this));

        payButton = findViewById(R.id.user_bill_pay_btn);
        payButton.setOnClickListener(this);
        totalCountLayout = findViewById(R.id.user_bill_total_count_layout);
        totalCountView = (TextView) findViewById(R.id.user_bill_total_count);
        unpayCountView = (TextView) findViewById(R.id.user_bill_unpay_count);

        // Stays visible until a date or bill reply, or the offline page, calls hideLoading.
        loadingView.setVisibility(View.VISIBLE);
        loadingView.start();
        boolean netAvailable = NetworkUtil.isNetworkAvailable(InitApplication.getInstance());
        if (netAvailable) {
            RequestUserBillDateBox box = new RequestUserBillDateBox();
            box.request(dateCallback);
        } else {
            showNetError();
        }
        // Both maps are keyed by localized label strings, so titles and statuses in replies must
        // match these labels exactly to get their icon or color.
        iconMap.put(getString(R.string.user_bill_water), R.drawable.use_bill_water);
        iconMap.put(getString(R.string.user_bill_electric), R.drawable.user_bill_electric);
        iconMap.put(getString(R.string.user_bill_gas), R.drawable.user_bill_gas);
        iconMap.put(getString(R.string.user_bill_repair), R.drawable.user_bill_repair);
        iconMap.put(getString(R.string.user_bill_manage), R.drawable.user_bill_manage);

        colorMap.put(getString(R.string.user_bill_payed), R.color.global_bg_color_green);
        colorMap.put(getString(R.string.user_bill_outdate), R.color.global_bg_color_red);
        colorMap.put(getString(R.string.user_bill_unpay), R.color.global_text_color_orange);


    }

}
