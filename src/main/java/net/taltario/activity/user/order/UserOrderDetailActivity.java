/*
 * Loads one order by id from the server, renders it, and routes the user's actions on it to
 * request objects whose answers come back through the handler fields. Control runs from onCreate
 * to loadOrderDetail, then OrderDetailResponseHandler, handleOrderDetail and showOrder; showOrder
 * picks the visible buttons from the status text. Cancel and delete go through the shared confirm
 * dialog first. The two pay buttons request payment info and pass it to handleAlipayOrderInfo or
 * handleYinLianOrderInfo. A UnionPay answer returns in onActivityResult, which on success sets
 * result 1 and reloads the order.
 */
package net.taltario.activity.user.order;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.taltario.http.JsonResponseHandler;
import com.cn.taltario.util.MessageListener;
import com.cn.taltario.util.NetworkUtil;
import com.cn.taltario.util.WeakHandler;
import com.cn.taltario.view.CommonErrorView;
import com.cn.taltario.view.CommonLoadingView;
import com.cn.taltario.view.TitleBarView;
import com.cn.taltario.view.ToastUtil;
import com.cn.taltario.view.TwoButtonDialog;
import com.unionpay.UPPayAssistEx;

import net.taltario.BaseActivity;
import net.taltario.R;
import net.taltario.model.AlipayOrderInfo;
import net.taltario.model.MallItemInfo;
import net.taltario.model.UserOrderBean;
import net.taltario.protocol.shopmall.RequestOrderDetailBox;
import net.taltario.protocol.shopmall.RequestOrderDetailBox.RequestOrderDetailResponse;
import net.taltario.protocol.shopmall.RequestYinLianOrderInfoBox;
import net.taltario.protocol.shopmall.RequestYinLianOrderInfoBox.RequestYinLianResponse;
import net.taltario.protocol.shopmall.RequestZhifubaoOrderInfoBox;

/**
 * One order: its status, address, items and sums. An unpaid order can be cancelled or paid (Alipay
 * or UnionPay), a closed or finished one deleted. Started for result 123 from My orders; a payment
 * answers result 1.
 */
public class UserOrderDetailActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Id of the shown order, read once from the intent. Every reload, cancel, delete and payment
	 * request uses it.
	 */
	int orderId;
	/**
	 * Last order the server returned. Only handleOrderDetail sets it, just before showOrder reads
	 * it.
	 */
	UserOrderBean order;

	CommonLoadingView loadingView;
	CommonErrorView errorView;
	View contentView;
	TextView statusView;
	TextView snView;
	TextView consigneeView;
	TextView phoneView;
	TextView addressView;
	LinearLayout itemsLayout;
	TextView countView;
	TextView shippingFeeView;
	TextView payFeeView;
	/**
	 * Action buttons whose visibility showOrder sets from the order status. All four share this
	 * activity as their click listener.
	 */
	View cancelButton;
	View deleteButton;
	View alipayButton;
	View yinlianButton;

	/**
	 * loadingHandler is built on this listener, PayResultHandler, which receives the messages
	 * posted to that handler.
	 */
	private MessageListener payResultCallback = new PayResultHandler(this);
	Handler loadingHandler = new WeakHandler(payResultCallback);
	/**
	 * Each response handler is created once per activity and reused for every request of its kind;
	 * each holds this activity.
	 */
	JsonResponseHandler deleteCallback = new DeleteOrderResponseHandler(this);
	JsonResponseHandler cancelCallback = new CancelOrderResponseHandler(this);
	private JsonResponseHandler detailCallback = new OrderDetailResponseHandler(this);
	private JsonResponseHandler alipayCallback = new AlipayOrderResponseHandler(this);
	private JsonResponseHandler yinlianCallback = new YinLianOrderResponseHandler(this);

	/**
	 * The order id travels as the "orderId" int extra, which onCreate reads back.
	 */
	public static void startForResult(Activity activity, int orderId) {
		Intent intent = new Intent(activity, UserOrderDetailActivity.class);
		intent.putExtra("orderId", orderId);
		activity.startActivityForResult(intent, 123);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_order_detail);
		// getIntExtra returns 0 when the extra is absent.
		orderId = getIntent().getIntExtra("orderId", 0);

		TitleBarView titleBar = new TitleBarView(this);
		titleBar.backButton.setVisibility(View.VISIBLE);
		titleBar.backButton.setImageResource(R.drawable.common_back_icon_selector);
		titleBar.titleText.setText(R.string.user_order_detail);
		titleBar.rightText.setVisibility(View.VISIBLE);
		titleBar.rightText.setText(R.string.common_refresh);
		// The right-hand title text works as a refresh button that fetches the same orderId again.
		titleBar.rightText.setOnClickListener(new OrderRefreshClickListener(this));

		loadingView = (CommonLoadingView) findViewById(R.id.order_detail_loading);
		errorView = (CommonErrorView) findViewById(R.id.order_detail_error);
		contentView = findViewById(R.id.order_detail_content);
		statusView = (TextView) findViewById(R.id.order_detail_status);
		snView = (TextView) findViewById(R.id.order_detail_sn);
		consigneeView = (TextView) findViewById(R.id.order_detail_consignee);
		phoneView = (TextView) findViewById(R.id.order_detail_phone);
		addressView = (TextView) findViewById(R.id.order_detail_address);
		itemsLayout = (LinearLayout) findViewById(R.id.order_detail_items);
		countView = (TextView) findViewById(R.id.order_detail_count);
		shippingFeeView = (TextView) findViewById(R.id.order_detail_shipping_fee);
		payFeeView = (TextView) findViewById(R.id.order_detail_pay_fee);
		cancelButton = findViewById(R.id.order_detail_cancel);
		deleteButton = findViewById(R.id.order_detail_delete);
		alipayButton = findViewById(R.id.order_detail_alipay);
		yinlianButton = findViewById(R.id.order_detail_yinlian);
		// onClick tells the four buttons apart by view id.
		cancelButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		alipayButton.setOnClickListener(this);
		yinlianButton.setOnClickListener(this);

		// The first load starts only after every view is found, because loadOrderDetail and its
		// reply use loadingView and errorView.
		loadOrderDetail(orderId);
	}

	/**
	 * Checks connectivity first. Offline, no request is sent and the net-error page shows with a
	 * retry button. Online, the error view is hidden and the spinner runs until handleOrderDetail
	 * stops it.
	 */
	void loadOrderDetail(int orderId) {
		if (NetworkUtil.isNetworkAvailable(activity)) {
			errorView.setVisibility(View.GONE);
			loadingView.setVisibility(View.VISIBLE);
			loadingView.start();
			new RequestOrderDetailBox().request(orderId, detailCallback);
		} else {
			showError(R.drawable.common_icon_net_error, R.string.common_net_error, R.string.common_net_error_alarm);
		}
	}

	/**
	 * Fills the shared error view with the given icon and text resources. The retry button always
	 * reads refresh and reloads by orderId.
	 */
	final void showError(int icon, int title, int message) {
		errorView.iconView.setImageResource(icon);
		errorView.titleView.setText(getString(title));
		errorView.messageView.setText(getString(message));
		errorView.retryButton.setText(getString(R.string.common_refresh));
		errorView.retryButton.setVisibility(View.VISIBLE);
		// A new OrderRetryClickListener replaces the previous one each time the error is shown.
		errorView.retryButton.setOnClickListener(new OrderRetryClickListener(this));
		errorView.setVisibility(View.VISIBLE);
	}

	/**
	 * Static so that the response handler can call it with its stored activity. The loading view
	 * is stopped on every path, success or not.
	 */
	static void handleOrderDetail(UserOrderDetailActivity activity, RequestOrderDetailResponse response) {
		activity.loadingView.setVisibility(View.GONE);
		activity.loadingView.stop();
		// Three cases end on the server-error page: a failed request (null), a reply with
		// isSuccess false, and a successful reply that carries no order.
		if (response == null || !response.isSuccess() || response.order == null) {
			activity.showError(R.drawable.common_icon_error, R.string.common_server_error,
					R.string.common_server_error_alarm);
			return;
		}
		// The order is stored first because showOrder reads it from the field.
		activity.order = response.order;
		activity.showOrder();
	}

	/**
	 * Renders order into the content views and rebuilds the item rows, so calling it again after a
	 * reload does not duplicate rows.
	 */
	final void showOrder() {
		contentView.setVisibility(View.VISIBLE);
		statusView.setText(order.orderStatus);
		snView.setText(getString(R.string.user_order_detail_sn, order.orderSn));
		// Without a shipping address, the three address views keep whatever text they had before.
		if (order.shippingAddress != null) {
			consigneeView.setText(order.shippingAddress.consignee);
			phoneView.setText(order.shippingAddress.phone);
			addressView.setText(order.shippingAddress.address);
		}
		// Old rows are removed first because the layout is refilled on every reload.
		itemsLayout.removeAllViews();
		int sum = 0;
		LayoutInflater inflater = LayoutInflater.from(this);
		if (order.orderItems != null) {
			for (MallItemInfo info : order.orderItems) {
				// Inflated with the parent but not attached (false), so layout params come from
				// itemsLayout and addView attaches the row below.
				View itemView = inflater.inflate(R.layout.adapter_order_all_child_item, itemsLayout, false);
				imageLoader.displayImage(info.cover, (ImageView) itemView.findViewById(R.id.ivOrderIcon), displayOptions);
				((TextView) itemView.findViewById(R.id.tvGoodName)).setText(info.productName);
				((TextView) itemView.findViewById(R.id.tvContain)).setText(
						getString(R.string.user_order_capatal_classfy) + ":" + info.measure);
				((TextView) itemView.findViewById(R.id.tvUnit)).setText(getString(R.string.shopmall_product_price, info.price));
				((TextView) itemView.findViewById(R.id.tvNum)).setText(getString(R.string.shopmall_product_buy_num, info.itemNumber));
				// Each row gets its own listener, bound to its own item.
				itemView.setOnClickListener(new OrderDetailProductClickListener(this, info));
				itemsLayout.addView(itemView);
				// sum counts units, not rows: two items with itemNumber 2 and 3 give 5.
				sum += info.itemNumber;
			}
		}
		// A null orderItems list still shows a count of 0.
		countView.setText(getString(R.string.user_order_total_gong) + sum + getString(R.string.user_order_a_item));
		shippingFeeView.setText(getString(R.string.user_order_detail_ship_fee, order.shippingFee));
		payFeeView.setText(getString(R.string.user_order_detail_pay_fee, order.payFee));

		// The status is matched against string resources, so the server's status text must equal
		// one of them exactly. Any status that matches none of them hides all four action buttons.
		boolean unpaid = order.orderStatus.equals(getString(R.string.user_order_unpay));
		// Delete needs one of three status strings. A status that is neither these nor unpaid,
		// such as paid, shows no action button.
		boolean closed = order.orderStatus.equals(getString(R.string.user_order_trading_close))
				|| order.orderStatus.equals(getString(R.string.user_order_trading_finish))
				|| order.orderStatus.equals(getString(R.string.user_order_trading_out_of_date));
		cancelButton.setVisibility(unpaid ? View.VISIBLE : View.GONE);
		alipayButton.setVisibility(unpaid ? View.VISIBLE : View.GONE);
		yinlianButton.setVisibility(unpaid ? View.VISIBLE : View.GONE);
		deleteButton.setVisibility(closed ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		// Cancel and delete only open a confirmation, and the request goes out from the dialog
		// listener. The pay buttons send their request at once, with no dialog.
		switch (v.getId()) {
		case R.id.order_detail_cancel:
			confirm(this, R.string.user_order_cancel_order_confirm, R.string.user_order_cancel_order,
					new CancelOrderClickListener(this, orderId));
			break;
		case R.id.order_detail_delete:
			confirm(this, R.string.user_order_order_delete_confirm, R.string.user_order_order_delete,
					new DeleteOrderClickListener(this, orderId));
			break;
		case R.id.order_detail_alipay:
			new RequestZhifubaoOrderInfoBox().request(orderId, alipayCallback);
			break;
		case R.id.order_detail_yinlian:
			new RequestYinLianOrderInfoBox().request(orderId, yinlianCallback);
			break;
		default:
			break;
		}
	}

	/** Asks to confirm an order action (also for My orders); the coloured negative button does it. */
	public static void confirm(Activity activity, int message, int action, DialogInterface.OnClickListener listener) {
		// Only the negative listener is set, and it carries the action. The positive button,
		// "think again", just closes the dialog.
		TwoButtonDialog dialog = new TwoButtonDialog(activity);
		dialog.setMessageText(activity.getString(message));
		dialog.setNegativeText(activity.getString(action));
		dialog.setNegativeTextColor(activity.getResources().getColor(R.color.global_bg_color_green));
		dialog.setPositiveText(activity.getString(R.string.user_order_think_again));
		dialog.setNegativeListener(listener);
		dialog.show();
	}

	/**
	 * On success the pay string goes to AliPayThread, which is started at once; otherwise a toast
	 * shows the reason.
	 */
	static void handleAlipayOrderInfo(UserOrderDetailActivity activity, AlipayOrderInfo info) {
		if (info != null && info.isSuccess()) {
			new AliPayThread(activity, info.payInfo).start();
		} else {
			// Falls back to user_pay_zhifubao_failed when info is null or carries no message.
			ToastUtil.showDefault(activity, info != null && info.errorMsg != null
					? info.errorMsg : activity.getString(R.string.user_pay_zhifubao_failed));
		}
	}

	/** The plug-in answers in onActivityResult. */
	static void handleYinLianOrderInfo(UserOrderDetailActivity activity, RequestYinLianResponse response) {
		if (response != null && response.isSuccess()) {
			// Starts the UnionPay plug-in with tn, the transaction number from the server's reply.
			UPPayAssistEx.startPay(activity, null, null, response.tn, "00");
		} else {
			ToastUtil.showDefault(activity, response != null && response.errorMsg != null
					? response.errorMsg : activity.getString(R.string.user_pay_yinlian_failed));
		}
	}

	/** The UnionPay plug-in's answer in "pay_result": success, fail or cancel. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// requestCode is not checked: any result whose data lacks pay_result is ignored.
		if (data == null || data.getStringExtra("pay_result") == null) {
			return;
		}
		String payResult = data.getStringExtra("pay_result");
		// The comparison ignores case, so "SUCCESS" also counts.
		if (payResult.equalsIgnoreCase("success")) {
			// Result 1 tells the opener the order was paid, and the reload brings the status and
			// buttons here up to date.
			setResult(1);
			loadOrderDetail(orderId);
			ToastUtil.showDefault(this, getString(R.string.user_pay_success));
		} else if (payResult.equalsIgnoreCase("fail")) {
			ToastUtil.showDefault(this, getString(R.string.user_pay_fail));
		} else {
			ToastUtil.showDefault(this, getString(R.string.user_pay_cancel));
		}
	}
}
