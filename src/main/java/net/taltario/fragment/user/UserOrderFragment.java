/*
 * Lists one status's orders page by page and runs the actions on them. Loads start in onResume or
 * in the pull listener, go through loadOrders, and return through the list callback to
 * handleOrderList, which clears or appends orders depending on refreshing. Row actions arrive as
 * handler messages that set selectedOrder. Cancel, delete and pay then end in the static handle
 * methods, which close or replace progressDialog and clear selectedOrder. Successful changes go to
 * UserOrderActivity.updateOrder so that every page shows them.
 */
package net.taltario.fragment.user;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.alipay.android.app.lib.AliResult;
import com.cn.taltario.http.JsonResponseHandler;
import com.cn.taltario.util.MessageListener;
import com.cn.taltario.util.NetworkUtil;
import com.cn.taltario.util.WeakHandler;
import com.cn.taltario.view.CommonErrorView;
import com.cn.taltario.view.CommonLoadingView;
import com.cn.taltario.view.LinkTextDialog;
import com.cn.taltario.view.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.unionpay.UPPayAssistEx;

import java.util.ArrayList;
import java.util.List;

import net.taltario.BaseActivity;
import net.taltario.R;
import net.taltario.activity.user.order.UserOrderActivity;
import net.taltario.adapter.OrderListAdapter;
import net.taltario.frame.core.BaseFragment;
import net.taltario.model.AlipayOrderInfo;
import net.taltario.model.UserOrderBean;
import net.taltario.protocol.shopmall.RequestOrderCancelBox.RequestOrderCancelResponse;
import net.taltario.protocol.shopmall.RequestOrderDeleteBox.RequestOrderDeleteResponse;
import net.taltario.protocol.shopmall.RequestOrderListBox;
import net.taltario.protocol.shopmall.RequestOrderListBox.RequestOrderListResponse;
import net.taltario.protocol.shopmall.RequestYinLianOrderInfoBox;
import net.taltario.protocol.shopmall.RequestYinLianOrderInfoBox.RequestYinLianResponse;
import net.taltario.protocol.shopmall.RequestZhifubaoOrderInfoBox;

/**
 * One page of My orders: the user's orders of one status (flag 0 all, 1 unpaid, 2 paid and not yet
 * sent), paged; pull down reloads, pull up loads the next page. Its rows cancel, delete and pay an
 * order and open its detail.
 */
public class UserOrderFragment extends BaseFragment {

	/**
	 * Status filter sent with every list request. Only newInstance sets it, so a fragment created
	 * any other way asks with 0.
	 */
	public int flag;
	/**
	 * Shared with the adapter, which reads this same list. Changes appear only after updateView
	 * calls notifyDataSetChanged.
	 */
	public List<UserOrderBean> orders = new ArrayList<UserOrderBean>();
	/** The order the user acts on (cancel, delete, pay, detail). */
	public UserOrderBean selectedOrder;

	/** The page last asked for, and the page count of the last answer. */
	int currentPage = 1;
	/**
	 * totalPages starts at 1, so the page check never blocks the first load.
	 */
	int totalPages = 1;
	/** True when the answer replaces the list (page 1), false when it is appended. */
	boolean refreshing = true;
	/**
	 * True from sending a list request until handleOrderList runs; onResume skips its reload
	 * during that time.
	 */
	boolean loading;

	CommonLoadingView loadingView;
	CommonErrorView errorView;
	PullToRefreshListView listView;
	OrderListAdapter adapter;
	/**
	 * Progress dialog for cancel, delete and payment requests. The handle methods dismiss it or
	 * hand it a callback.
	 */
	LinkTextDialog progressDialog;

	private MessageListener handlerCallback = new OrderMessageHandler(this);
	/**
	 * Adapter rows post their actions on this handler, and the messages reach OrderMessageHandler.
	 */
	WeakHandler uiHandler = new WeakHandler(handlerCallback);
	private JsonResponseHandler listCallback = new OrderListCallback(this);
	JsonResponseHandler cancelCallback = new CancelOrderCallback(this);
	JsonResponseHandler deleteCallback = new DeleteOrderCallback(this);

	public static UserOrderFragment newInstance(int flag) {
		UserOrderFragment fragment = new UserOrderFragment();
		fragment.flag = flag;
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Views are built only on the first call; later calls reuse the cached container.
		if (this.container == null) {
			this.container = (ViewGroup) inflater.inflate(R.layout.fragment_user_order, container, false);
			loadingView = (CommonLoadingView) findViewByIdSafe(R.id.user_order_loading);
			errorView = (CommonErrorView) findViewByIdSafe(R.id.user_order_error);
			listView = (PullToRefreshListView) findViewByIdSafe(R.id.user_order_listview);
			adapter = new OrderListAdapter(activity, orders, uiHandler, ((BaseActivity) activity).imageLoader,
					((BaseActivity) activity).displayOptions);
			// Mode BOTH turns on both pull down and pull up; OrderRefreshListener handles both.
			listView.setMode(PullToRefreshBase.Mode.BOTH);
			listView.setAdapter(adapter);
			listView.setOnRefreshListener(new OrderRefreshListener(this));
			progressDialog = new LinkTextDialog(activity);
		}
		// A reused container may still be attached to its old parent. Detaching it lets the caller
		// attach it again, since Android rejects adding a view that already has a parent.
		ViewParent vp = this.container.getParent();
		if (vp instanceof ViewGroup) {
			((ViewGroup) vp).removeView(this.container);
		}
		return this.container;
	}

	/**
	 * Reloads the first page each time the screen comes back. UserOrderActivity also calls this
	 * itself, before the page has its views, so it waits for them and for a load under way.
	 */
	@Override
	public void onResume() {
		super.onResume();
		// container is null before onCreateView, so an early call does nothing.
		if (container != null && !loading) {
			// Page 1 replaces the list, so a reload after an action drops stale rows.
			refreshing = true;
			loadOrders(1);
		}
	}

	void loadOrders(int page) {
		// Only pages after the first are checked. With totalPages 3, page 4 shows no-more-data and
		// stops the pull spinner, while page 1 is always requested.
		if (page > 1 && page > totalPages) {
			ToastUtil.showDefault(activity, getString(R.string.common_data_no_more));
			listView.onRefreshComplete();
			return;
		}
		// Stored before the request, so it names the page being fetched even when the device is
		// offline.
		currentPage = page;
		if (NetworkUtil.isNetworkAvailable(activity)) {
			loading = true;
			// The full-page spinner shows only while the list is empty; with rows on screen, only
			// the pull indicator shows progress.
			if (orders.isEmpty()) {
				errorView.setVisibility(View.GONE);
				loadingView.setVisibility(View.VISIBLE);
				loadingView.start();
			}
			new RequestOrderListBox().request(page, flag, listCallback);
		} else {
			// Offline, the pull spinner is stopped at once because no reply will come.
			listView.onRefreshComplete();
			showError(R.drawable.common_icon_net_error, R.string.common_net_error, R.string.common_net_error_alarm);
		}
	}

	/** The full-page error with a retry button while nothing is listed, else a toast. */
	final void showError(int icon, int title, int message) {
		// When orders are already listed, the list stays and only the title text is toasted, for
		// example common_net_error.
		if (orders.isEmpty()) {
			errorView.iconView.setImageResource(icon);
			errorView.titleView.setText(getString(title));
			errorView.messageView.setText(getString(message));
			errorView.retryButton.setText(getString(R.string.common_refresh));
			errorView.retryButton.setVisibility(View.VISIBLE);
			// A new ReloadClickListener is attached each time the error page is filled.
			errorView.retryButton.setOnClickListener(new ReloadClickListener(this));
			errorView.setVisibility(View.VISIBLE);
		} else {
			ToastUtil.showDefault(activity, getString(title));
		}
	}

	static void handleOrderList(UserOrderFragment fragment, RequestOrderListResponse response) {
		// loading is cleared and every spinner stopped before the reply is checked, so a failure
		// never leaves them running.
		fragment.loading = false;
		fragment.listView.onRefreshComplete();
		fragment.loadingView.setVisibility(View.GONE);
		fragment.loadingView.stop();
		if (response != null && response.isSuccess()) {
			// The clear waits for a successful reply, so a failed reload keeps the old rows.
			if (fragment.refreshing) {
				fragment.orders.clear();
			}
			// Each successful reply updates totalPages, which bounds the next loadOrders.
			fragment.totalPages = response.totalPages;
			if (response.orders != null && !response.orders.isEmpty()) {
				fragment.orders.addAll(response.orders);
			} else if (!fragment.orders.isEmpty()) {
				ToastUtil.showDefault(fragment.activity, fragment.getString(R.string.common_data_no_more));
			}
			fragment.updateView();
		} else {
			// On failure orders stays unchanged, and showError chooses the full page or a toast
			// depending on whether any rows are listed.
			fragment.showError(R.drawable.common_icon_error, R.string.common_server_error, R.string.common_server_error_alarm);
		}
	}

	/** Shows the orders as they are now, or the empty page. */
	public void updateView() {
		// adapter is null until onCreateView has run, so updates to a page that was never shown
		// are skipped.
		if (adapter == null) {
			return;
		}
		adapter.notifyDataSetChanged();
		if (orders.isEmpty()) {
			errorView.iconView.setImageResource(R.drawable.common_icon_empy);
			errorView.titleView.setText(getString(R.string.common_data_empty));
			errorView.messageView.setText(getString(R.string.common_data_empty_alarm));
			// The empty page has no retry button, unlike the error page.
			errorView.retryButton.setVisibility(View.GONE);
			errorView.setVisibility(View.VISIBLE);
		} else {
			errorView.setVisibility(View.GONE);
		}
	}

	static void handleCancelOrder(UserOrderFragment fragment, RequestOrderCancelResponse response) {
		// The dialog closes on every outcome, including the null response from a failed request.
		fragment.progressDialog.dismiss();
		if (response != null && response.isSuccess()) {
			ToastUtil.showDefault(fragment.activity, fragment.getString(R.string.user_order_cancel_order_success));
			// Closed now: off every page, and back on each as the server lists it.
			((UserOrderActivity) fragment.activity).updateOrder(fragment.selectedOrder, true);
			// onResume is called directly on every page; pages that have no views yet, or are
			// mid-load, ignore it.
			for (Fragment page : ((UserOrderActivity) fragment.activity).fragments) {
				page.onResume();
			}
		} else {
			ToastUtil.showDefault(fragment.activity, response != null && response.errorMsg != null
					? response.errorMsg : fragment.getString(R.string.user_order_cancel_order_fail));
		}
		// Cleared on both outcomes, so the next row message must set a new order before any
		// action.
		fragment.selectedOrder = null;
	}

	/**
	 * Same shape as handleCancelOrder, but on success only updateOrder runs and no page is
	 * reloaded.
	 */
	static void handleDeleteOrder(UserOrderFragment fragment, RequestOrderDeleteResponse response) {
		fragment.progressDialog.dismiss();
		if (response != null && response.isSuccess()) {
			ToastUtil.showDefault(fragment.activity, fragment.getString(R.string.user_order_order_delete_successed));
			((UserOrderActivity) fragment.activity).updateOrder(fragment.selectedOrder, true);
		} else {
			ToastUtil.showDefault(fragment.activity, response != null && response.errorMsg != null
					? response.errorMsg : fragment.getString(R.string.user_order_order_delete_failed));
		}
		fragment.selectedOrder = null;
	}

	/** Asks the server for the payment info of selectedOrder: way 0 Alipay, 1 UnionPay. */
	final void requestPayInfo(int way) {
		// Offline, no dialog appears and selectedOrder is kept.
		if (!NetworkUtil.isNetworkAvailable(activity)) {
			ToastUtil.showDefault(activity, getString(R.string.common_net_error));
			return;
		}
		progressDialog.setContentText(getString(R.string.user_order_pay_preparing));
		progressDialog.show();
		// Any way other than 0 selects UnionPay. Each payment request gets a new callback, unlike
		// cancel and delete, which reuse theirs.
		if (way == 0) {
			new RequestZhifubaoOrderInfoBox().request(selectedOrder.orderId, new AlipayOrderInfoCallback(this));
		} else {
			new RequestYinLianOrderInfoBox().request(selectedOrder.orderId, new YinLianOrderInfoCallback(this));
		}
	}

	static void handleAlipayOrderInfo(UserOrderFragment fragment, AlipayOrderInfo info) {
		// The info is wrapped in AlipayPayResultAction and handed to the dialog through
		// showWithCallback, not acted on here.
		fragment.progressDialog.showWithCallback(new AlipayPayResultAction(fragment, info));
	}

	static void handleYinLianOrderInfo(UserOrderFragment fragment, RequestYinLianResponse response) {
		fragment.progressDialog.showWithCallback(new YinLianPayResultAction(fragment, response));
	}

	static void startAlipayPay(UserOrderFragment fragment, AlipayOrderInfo info) {
		// payInfo goes to a separate AlipayPayThread. Message 1 on uiHandler then carries Alipay's
		// answer to handleAlipayResult.
		new AlipayPayThread(fragment, info.payInfo).start();
	}

	/** The plug-in answers in UserOrderActivity.onActivityResult. */
	static void startYinLianPay(UserOrderFragment fragment, RequestYinLianResponse response) {
		// The fragment's activity launches the plug-in, so its result arrives at that activity.
		UPPayAssistEx.startPay(fragment.activity, null, null, response.tn, "00");
	}

	/** Alipay's answer: a paid order moves to the paid page, as onActivityResult does for UnionPay. */
	static void handleAlipayResult(UserOrderFragment fragment, String result) {
		// parseResult must run before getAliPayResult reads the parsed text.
		AliResult aliResult = new AliResult(result);
		aliResult.parseResult();
		// Only the fixed success text, with an order still selected, marks that order. Its status
		// is set locally to the paid-unsent string without a reload, and updateOrder receives
		// false.
		if (aliResult.getAliPayResult().equals("支付成功") && fragment.selectedOrder != null) {
			fragment.selectedOrder.orderStatus = fragment.getString(R.string.user_order_payed_unsend);
			((UserOrderActivity) fragment.activity).updateOrder(fragment.selectedOrder, false);
		}
		// The Alipay result text is toasted on every outcome, success or not.
		ToastUtil.showDefault(fragment.activity, aliResult.getAliPayResult());
		// selectedOrder is cleared after every answer.
		fragment.selectedOrder = null;
	}
}
