/*
 * Shopping cart screen that shows cartItems through a ShoppingCartAdapter and manages an edit
 * mode, selection, saving quantities, deletion and checkout. onResume reloads the cart on every
 * visit, and onCartLoaded fills the list and the price summary. Saving, deleting and checkout each
 * show the update overlay and send a request with their own callback. onCartUpdated,
 * onCartItemsDeleted and onOrderConfirmed take the matching response types and hide the overlay
 * again. The one errorView is reused for the server error, empty-cart and network-error pages, and
 * each page gives its retry button a different listener.
 */
package net.taltario.activity.shopmall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.taltario.http.JsonResponseHandler;
import com.cn.taltario.util.NetworkUtil;
import com.cn.taltario.view.CommonErrorView;
import com.cn.taltario.view.CommonLoadingView;
import com.cn.taltario.view.CommonProcessLoadingView;
import com.cn.taltario.view.TitleBarView;
import com.cn.taltario.view.ToastUtil;
import com.cn.taltario.view.TwoButtonDialog;

import java.util.ArrayList;
import java.util.List;

import net.taltario.BaseActivity;
import net.taltario.R;
import net.taltario.activity.user.order.UserOrderConfirmActivity;
import net.taltario.adapter.CartActionListener;
import net.taltario.adapter.ShoppingCartAdapter;
import net.taltario.application.InitApplication;
import net.taltario.model.BalanceInfo;
import net.taltario.model.ShoppingCartItemInfo;
import net.taltario.protocol.BaseResponseOld;
import net.taltario.protocol.shopmall.RequestOrderConfirmBox;
import net.taltario.protocol.shopmall.RequestShoppingCarBox;
import net.taltario.protocol.shopmall.RequestUpdateShoppingCarBox;

/**
 * 购物车
 */
public class ProductShoppingCarActivity extends BaseActivity {
	TitleBarView titleBar;

	private CommonLoadingView loadingView;

	CommonErrorView errorView;

	private CommonProcessLoadingView updateLoadingView;

	/**
	 * Rebuilt on each showDeleteDialog call. dismissDeleteDialog sets it back to null.
	 */
	TwoButtonDialog deleteDialog;

	private ListView listView;

	ShoppingCartAdapter adapter;

	// 全选按钮
	private View checkAllButton;
	private View checkAllTextView;

	private TextView totalPriceView;
	private Button buyNowButton;

	/**
	 * 编辑模式下，顶部编辑界面
	 */
	View editTopLayout;

	/**
	 * 顶部编辑界面左侧按钮
	 */
	View editTopLeftView;

	View editBottomLayout;

	private View editOkView;

	/**
	 * The "in" pair is started by enterEditMode and the "out" pair by toggleEditMode. onCreate
	 * attaches the show and hide listeners to the title animations only.
	 */
	Animation titleTopInAnim;
	private Animation titleTopOutAnim;

	Animation editBottomInAnim;
	private Animation editBottomOutAnim;

	/**
	 * onCartLoaded clears and refills this list in place and never reassigns it.
	 */
	List<ShoppingCartItemInfo> cartItems = new ArrayList<ShoppingCartItemInfo>();

	/**
	 * 是否编辑模式
	 */
	boolean editMode = false;

	/**
	 * 是否初始加载
	 */
	boolean initialLoad = true;

	private View.OnClickListener clickListener = new ShoppingCarClickListener(
			this);

	private JsonResponseHandler cartQueryCallback = new ShoppingCarBoxResponseHandler(
			this);

	/**
	 * Saving and deleting both send RequestUpdateShoppingCarBox, so this callback and
	 * deleteCallback are what keep the two outcomes apart.
	 */
	JsonResponseHandler saveQuantitiesCallback = new ShoppingCarUpdateResponseHandler(
			this);

	JsonResponseHandler deleteCallback = new ShoppingCarDeleteResponseHandler(
			this);

	JsonResponseHandler orderConfirmCallback = new ShoppingCarOrderConfirmResponseHandler(
			this);

	private CartActionListener adapterListener = new ShoppingCarEventListener(
			this);

	/**
	 * FLAG_ACTIVITY_NEW_TASK lets the screen be started from a non-Activity context such as the
	 * application.
	 */
	public static void start(Context context) {
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClass(context, ProductShoppingCarActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 进入编辑模式
	 */
	final void enterEditMode() {
		// Flips the flag rather than setting it, and copies it into the adapter so its rows redraw
		// for the current mode.
		this.editMode = !this.editMode;
		this.adapter.editMode = this.editMode;
		this.adapter.notifyDataSetChanged();
		editTopLayout.startAnimation(titleTopInAnim);
		editBottomLayout.startAnimation(editBottomInAnim);
	}

	/**
	 * 显示删除确认Dialog
	 * 
	 * @param productItemId
	 */
	final void showDeleteDialog(int productItemId) {
		// Any earlier dialog is closed first, so only one delete dialog is open and referenced at
		// a time.
		dismissDeleteDialog();
		deleteDialog = new TwoButtonDialog(this);
		deleteDialog.setMessageText(getString(R.string.shopmall_product_delete_shop_car_tip));
		deleteDialog.setNegativeText(getString(R.string.shopmall_product_delete_shop_car));
		deleteDialog.setNegativeTextColor(getResources().getColor(
				R.color.shopmall_shopping_car_delete_red_dark));
		deleteDialog.setPositiveText(getString(R.string.cancel));
		deleteDialog.setOnCancelListener(new ShoppingCarCancelListener(this));
		// The negative button carries the delete action for this productItemId. The positive
		// button only cancels.
		deleteDialog.setNegativeListener(new ShoppingCarRemoveItemListener(this,
				productItemId));
		deleteDialog.show();
	}

	/**
	 * 提交购物车更新
	 * 
	 * @param items
	 */
	final void removeFromCart(String items) {
		// When offline, the network-error page covers the list; confirmOrder only shows a toast in
		// that case.
		if (NetworkUtil.isNetworkAvailable(InitApplication.getInstance())) {
			showUpdateLoading();
			new RequestUpdateShoppingCarBox().request(items,
					deleteCallback);
		} else {
			showNetError();
		}
	}

	/**
	 * 购物车更新结果
	 * 
	 * @param response
	 */
	final void onCartUpdated(BaseResponseOld response) {
		hideUpdateLoading();
		if (response != null && response.isSuccess()) {
			// Leaves edit mode and lets the adapter apply action 1. On failure, edit mode stays on
			// and the edited quantities in buyNumbers are discarded.
			toggleEditMode(true);
		} else {
			adapter.buyNumbers.clear();
			ToastUtil.show(getApplicationContext(),
					getString(R.string.shopmall_product_update_shop_car_failed));
		}
	}

	/**
	 * 订单确认结果
	 * 
	 * @param response
	 */
	final void onOrderConfirmed(
			RequestOrderConfirmBox.RequestOrderConfirmResponse response) {
		hideUpdateLoading();
		// A null response gets a generic checkout error, while a failed one shows the server's
		// errorMsg.
		if (response == null) {
			ToastUtil.show(getApplicationContext(),
					getString(R.string.shopmall_shopping_car_balance_error));
		} else if (response.isSuccess()) {
			// The id string is joined again from the adapter's current selection, not taken from
			// the request.
			String items = adapter.joinProductIds();
			BalanceInfo info = new BalanceInfo();
			info.balanceType = 2;
			info.payFee = response.payFee;
			info.productItemList = response.productItems;
			info.productItemNum = 0;
			info.productItems = items;
			info.shippingAddress = response.shippingAddress;
			info.shippingFee = response.shippingFee;
			UserOrderConfirmActivity.start(this, info);
		} else {
			ToastUtil.show(getApplicationContext(), response.errorMsg);
		}
	}

	/**
	 * 购物车加载结果
	 * 
	 * @param response
	 */
	final void onCartLoaded(
			RequestShoppingCarBox.RequestShoppingCarResponse response) {
		// After the first result, onResume shows the update overlay over the existing list instead
		// of the full-page loader.
		initialLoad = false;
		errorView.setVisibility(View.GONE);
		if (response != null && response.isSuccess()) {
			// A null or empty cart empties cartItems and shows the empty state.
			cartItems.clear();
			if (response.carts != null && !response.carts.isEmpty()) {
				cartItems.addAll(response.carts);
				adapter.notifyDataSetChanged();
				titleBar.rightText.setVisibility(View.VISIBLE);
				// Select-all is switched on, using the server's total and the count of every item;
				// three items put 3 into the buy button text.
				updateSummary(true, response.cartsFee, response.carts.size());
			} else {
				adapter.notifyDataSetChanged();
				showEmptyState();
			}
		} else {
			errorView.iconView.setImageDrawable(getResources().getDrawable(
					R.drawable.common_icon_error));
			errorView.titleView.setText(getString(R.string.common_server_error));
			errorView.messageView
					.setText(getString(R.string.common_server_error_alarm));
			errorView.retryButton.setVisibility(View.VISIBLE);
			errorView.retryButton.setText(getString(R.string.view_error_retry));
			errorView.retryButton
					.setOnClickListener(new ShoppingCarRetryClickListener(this));
			errorView.setVisibility(View.VISIBLE);
		}
		// Both indicators are hidden whatever the outcome, so one path covers the first load and
		// later reloads.
		hideLoading();
		hideUpdateLoading();
	}

	/**
	 * Runs from onCartUpdated with update true, and from exitEditMode, onBackPressed and
	 * onCartItemsDeleted with update false. Only the true path keeps buyNumbers for the adapter's
	 * action 1. Both paths play the exit animations.
	 */
	private void toggleEditMode(boolean update) {
		this.editMode = !this.editMode;
		this.adapter.editMode = this.editMode;

		if (update) {
			this.adapter.handleAction(1);
		} else {
			this.adapter.buyNumbers.clear();
			this.adapter.notifyDataSetChanged();
		}

		editTopLayout.startAnimation(titleTopOutAnim);
		editBottomLayout.startAnimation(editBottomOutAnim);
	}

	/**
	 * 更新商品合计信息
	 * 
	 * @param isCheckAll
	 * @param totalPrice
	 * @param selectedCount
	 */
	final void updateSummary(boolean isCheckAll, String totalPrice,
			int selectedCount) {
		// For example, a totalPrice of "12.50" and a selectedCount of 2 are formatted into the
		// price label and the buy button text.
		checkAllButton.setSelected(isCheckAll);

		totalPriceView
				.setText(getString(R.string.shopmall_product_price, totalPrice));

		buyNowButton.setText(getString(R.string.shopmall_shopping_car_balance,
				selectedCount));
	}

	/**
	 * 退出编辑模式
	 */
	final void exitEditMode() {
		toggleEditMode(false);
	}

	/**
	 * 删除结果
	 * 
	 * @param response
	 */
	final void onCartItemsDeleted(BaseResponseOld response) {
		hideUpdateLoading();
		// On success, the adapter applies action 2. If that leaves the list empty, the Edit button
		// is hidden, edit mode is left and the empty page is shown.
		if (response != null && response.isSuccess()) {
			adapter.handleAction(2);
			if (adapter.isEmpty()) {
				titleBar.rightText.setVisibility(View.GONE);
				toggleEditMode(false);
				showEmptyState();
			}
		} else {
			ToastUtil.show(getApplicationContext(),
					getString(R.string.shopmall_product_delete_shop_car_failed));
		}
	}

	/**
	 * 切换全选操作
	 */
	final void toggleSelectAll() {
		// 切换后的选中状态
		boolean isSelected = !this.checkAllButton.isSelected();

		// 先清除未选中记录
		this.adapter.uncheckedIds.clear();

		// 取消全选
		if (!isSelected) {
			// uncheckedIds holds the deselected ids. With items 5 and 8, deselecting all leaves
			// {5, 8}, and selecting all leaves it empty.
			for (ShoppingCartItemInfo item : this.adapter.items) {
				this.adapter.uncheckedIds.add(item.productItemId);
			}
		}

		adapter.notifyDataSetChanged();

		// 更新合计信息
		adapter.updateSummary();

		// 更新全选按钮状态
		this.checkAllButton.setSelected(isSelected);
	}

	/**
	 * 保存编辑后的购买数量
	 */
	final void saveEditedQuantities() {
		// Builds "id:quantity;" for every item. Item 5 edited to 3 and item 8 unedited at 1 give
		// "5:3;8:1;".
		StringBuffer buffer = new StringBuffer();
		for (ShoppingCartItemInfo info : adapter.items) {
			Integer number = adapter.buyNumbers.get(info.productItemId);
			// A missing or zero edited value falls back to the item's stored itemNumber, so this
			// path never sends a quantity of zero.
			if (number == null || number.intValue() == 0) {
				number = info.itemNumber;
			}
			buffer.append(info.productItemId + ":" + number + ";");
		}
		String items = buffer.toString();
		if (NetworkUtil.isNetworkAvailable(InitApplication.getInstance())) {
			showUpdateLoading();
			new RequestUpdateShoppingCarBox().request(items,
					saveQuantitiesCallback);
		} else {
			showNetError();
		}
	}

	/**
	 * 加载购物车
	 */
	final void loadCart() {
		// When offline, both loaders are hidden so the network-error page is not left under a
		// spinner.
		if (NetworkUtil.isNetworkAvailable(InitApplication.getInstance())) {
			new RequestShoppingCarBox().request(cartQueryCallback);
		} else {
			hideLoading();
			hideUpdateLoading();
			showNetError();
		}
	}

	/**
	 * 结算选中商品
	 */
	final void confirmOrder() {
		if (NetworkUtil.isNetworkAvailable(InitApplication.getInstance())) {
			String items = adapter.joinProductIds();
			// An empty joined selection gets a toast and no request is sent.
			if (TextUtils.isEmpty(items)) {
				ToastUtil.show(InitApplication.getInstance(),
						getString(R.string.shopmall_shopping_car_balance_empty));
			} else {
				showUpdateLoading();
				new RequestOrderConfirmBox().request(items, orderConfirmCallback);
			}
		} else {
			ToastUtil.show(InitApplication.getInstance(),
					getString(R.string.common_net_error));
		}
	}

	/**
	 * 显示数据更新中
	 */
	final void showUpdateLoading() {
		updateLoadingView.setVisibility(View.VISIBLE);
	}

	/**
	 * 隐藏数据更新中
	 */
	final void hideUpdateLoading() {
		updateLoadingView.setVisibility(View.GONE);
	}

	/**
	 * 隐藏页面加载中
	 */
	final void hideLoading() {
		loadingView.setVisibility(View.GONE);
		// Stops the loader's running animation as well as hiding it.
		loadingView.stop();
	}

	/**
	 * 显示空数据
	 */
	final void showEmptyState() {
		errorView.iconView.setImageDrawable(getResources().getDrawable(
				R.drawable.common_icon_empy));
		errorView.titleView.setText(getString(R.string.common_data_empty));
		errorView.messageView
				.setText(getString(R.string.shopmall_shopping_car_empty_tip));
		errorView.retryButton.setVisibility(View.VISIBLE);
		// On the empty page the button reads "back" and gets the main-tab listener instead of a
		// retry.
		errorView.retryButton
				.setText(getString(R.string.shopmall_shopping_car_back));
		errorView.retryButton
				.setOnClickListener(new ShoppingCarMainTabClickListener(this));
		errorView.setVisibility(View.VISIBLE);
	}

	/**
	 * 显示网络错误
	 */
	final void showNetError() {
		errorView.iconView.setImageDrawable(getResources().getDrawable(
				R.drawable.common_icon_net_error));
		errorView.titleView.setText(getString(R.string.common_net_error));
		errorView.messageView
				.setText(getString(R.string.common_net_error_alarm));
		errorView.retryButton.setVisibility(View.VISIBLE);
		errorView.retryButton.setText(getString(R.string.view_error_retry));
		errorView.retryButton
				.setOnClickListener(new ShoppingCarReloadClickListener(this));
		errorView.setVisibility(View.VISIBLE);
	}

	/**
	 * 关闭删除Dialog
	 */
	final void dismissDeleteDialog() {
		// If dismiss throws, the exception is printed and deleteDialog keeps its reference.
		if (deleteDialog != null) {
			try {
				if (deleteDialog.isShowing()) {
					deleteDialog.dismiss();
				}
				deleteDialog = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onBackPressed() {
		// In edit mode, Back leaves edit mode and discards unsaved quantities instead of closing
		// the screen.
		if (editMode) {
			toggleEditMode(false);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_shopmall_shopping_car);

		loadingView = (CommonLoadingView) findViewById(R.id.shopmall_shopping_car_loading);
		errorView = (CommonErrorView) findViewById(R.id.shopmall_shopping_car_error);
		updateLoadingView = ((CommonProcessLoadingView) findViewById(R.id.shopmall_shopping_car_update_loading));

		updateLoadingView.setMessage(getString(R.string.shopmall_product_update_shop_car));

		listView = ((ListView) findViewById(R.id.shopmall_shoppin_car_list_lv));

		// imageLoader and displayOptions are not declared here and come from BaseActivity.
		adapter = new ShoppingCartAdapter(getApplicationContext(), cartItems,
				imageLoader, displayOptions);

		listView.setAdapter(adapter);

		checkAllButton = findViewById(R.id.shopmall_shoppin_car_action_check_all);
		checkAllTextView = findViewById(R.id.shopmall_shoppin_car_action_check_all_text);
		totalPriceView = ((TextView) findViewById(R.id.shopmall_shopping_car_product_total_price));
		buyNowButton = ((Button) findViewById(R.id.shopmall_shopping_car_product_buy_now));

		editTopLayout = findViewById(R.id.shopmall_shoppin_car_edit_top_ly);
		editTopLeftView = findViewById(R.id.shopmall_shoppin_car_edit_top_left);

		editBottomLayout = findViewById(R.id.shopmall_shoppin_car_edit_bottom_ly);
		editOkView = findViewById(R.id.shopmall_shopping_car_edit_ok);

		titleBar = new TitleBarView(this);
		titleBar.backButton.setImageResource(R.drawable.common_back_icon_selector);
		titleBar.backButton.setVisibility(View.VISIBLE);

		titleBar.titleText.setText(R.string.shopmall_shopping_car);

		titleBar.rightText.setTextColor(getResources().getColor(
				R.color.global_bg_color_green));
		titleBar.rightText.setText(R.string.shopmall_shopping_car_edit);

		titleTopInAnim = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.title_bar_top_in);
		titleTopOutAnim = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.title_bar_top_out);
		editBottomInAnim = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.edit_bottom_in);
		editBottomOutAnim = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.edit_bottom_out);

		titleTopInAnim
				.setAnimationListener(new ShoppingCarShowAnimationListener(this));
		titleTopOutAnim
				.setAnimationListener(new ShoppingCarHideAnimationListener(this));

		adapter.actionListener = adapterListener;

		// One listener object serves all six clickable views.
		titleBar.rightText.setOnClickListener(clickListener);
		editTopLeftView.setOnClickListener(clickListener);
		editOkView.setOnClickListener(clickListener);
		checkAllButton.setOnClickListener(clickListener);
		checkAllTextView.setOnClickListener(clickListener);
		buyNowButton.setOnClickListener(clickListener);
		// 为了下面的按钮不响应按钮事件
		editBottomLayout.setOnClickListener(null);

		// start loading view
		loadingView.setVisibility(View.VISIBLE);
		// Only the spinner starts here. The first request is sent by onResume, which runs after
		// onCreate.
		loadingView.start();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Set by onCartLoaded, so only later visits show the overlay; the first load uses the
		// loader started in onCreate.
		if (!initialLoad) {
			showUpdateLoading();
		}

		loadCart();

		// The Edit button stays hidden until onCartLoaded gets a non-empty cart.
		titleBar.rightText.setVisibility(View.GONE);
		checkAllButton.setSelected(false);

		// 选中所有
		if (cartItems != null && !cartItems.isEmpty()) {
			// The check-all state was just reset to false, so this toggle selects every item
			// already in cartItems. On the first visit the list is still empty and the toggle is
			// skipped.
			toggleSelectAll();
		}
	}

}
