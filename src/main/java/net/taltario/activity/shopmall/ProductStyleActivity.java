/*
 * Shows a style picker docked at the bottom of the window for one mall item, with its price,
 * stock, buy count and actions. onCreate reads the item and its styles from the intent, builds one
 * tag per style and selects the default style, or the first. It then runs checkBuyable to enable
 * or disable the add-to-cart and buy-now buttons. The static helpers take the activity as an
 * argument and share the fields selectedItem, selectedIndex, buyNumber and buyState; the request
 * helpers send calls whose handlers report back through onAddShopCarResult and onBuyNowResult.
 * finish hands the selected index, count and buy state back to the caller.
 */
package net.taltario.activity.shopmall;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.taltario.util.NetworkUtil;
import com.cn.taltario.util.WeakHandler;
import com.cn.taltario.view.DefaultNumChooser;
import com.cn.taltario.view.LinkTextDialog;
import com.cn.taltario.view.NumChooserValueListener;
import com.cn.taltario.view.TagClickListener;
import com.cn.taltario.view.TagListView;
import com.cn.taltario.view.TagSelectListener;
import com.cn.taltario.view.ToastUtil;
import com.cn.taltario.http.JsonResponseHandler;

import java.util.ArrayList;
import java.util.List;

import net.taltario.BaseActivity;
import net.taltario.R;
import net.taltario.application.InitApplication;
import net.taltario.model.BalanceInfo;
import net.taltario.model.MallItemInfo;
import net.taltario.protocol.BaseResponseOld;
import net.taltario.protocol.shopmall.RequestAddShoppingCarBox;
import net.taltario.protocol.shopmall.RequestOrderBuyNowBox;
import net.taltario.protocol.shopmall.RequestOrderConfirmBox;

/**
 * 
 * 商品款式选择界面，从窗口底部弹出。<br>
 * 需要传入商品的id、封面、类型、选购上限、秒杀状态以及款式列表。<br>
 * 选中商品款式后可以改变购买数量，检测时：<br>
 * 1、限时抢购商品，秒杀状态为-1或1或者选购上限为0时不能购买。<br>
 * 2、限售商品，选购上限为0时不能购买。<br>
 * 3、超过选购上限或库存时不能购买。<br>
 * 不能购买时禁用加入购物车和立即购买按钮。关闭时回传选中位置、购买数量和购买状态。
 */
public class ProductStyleActivity extends BaseActivity {

	/**
	 * Shown by the two request helpers and dismissed through dismissProgress when a result arrives
	 * or the screen closes.
	 */
	LinkTextDialog	progressDialog;

	/** 界面显示后的延时 */
	private static int	resumeDelay	= 600;
	/** 延时确认 */
	static int			confirmDelay	= 300;

	// UI

	View		actionMask;
	private ImageView	styleImage;
	TextView	priceView;
	TextView	stockView;
	TextView	chooseView;

	private TagListView					tagListView;
	DefaultNumChooser	numChooser;
	private TextView					limitTipView;
	private View						addCartButton;
	private View						buyNowButton;

	// 数据

	int		mallItemId;
	private String	mallItemCover;
	private String	mallItemTag;
	/** 选购上限 */
	private int mallItemLimit;
	/**
	 * Falls back to -2 when the extra is missing; only -1 and 1 block buying, and only for
	 * RUSH_BUY items.
	 */
	private int rushBuyStatus;

	/**
	 * The style at each index matches the tag child at the same index, so selectedIndex looks up
	 * the style id sent in requests.
	 */
	List<MallItemInfo>	itemStyles;
	/** 选中的款式 */
	MallItemInfo		selectedItem;
	/**
	 * The tag view currently marked as selected, set in onCreate to the default tag or the first
	 * tag.
	 */
	TextView			selectedView;
	/** 选中的项 */
	int					selectedIndex	= 0;
	/** 购买数量 */
	int					buyNumber		= 1;
	/** 购买状态，关闭时回传 */
	private int			buyState		= 1;

	/**
	 * Runs the delayed runnables that hide the action mask after resume and open checkout after a
	 * successful buy-now.
	 */
	WeakHandler			handler			= new WeakHandler();

	/** 加入购物车和立即购买按钮监听 */
	private View.OnClickListener actionClickListener = new ProductStyleCartButtonClickListener(this);

	/** 数量选择器值侦听 */
	private NumChooserValueListener	numChooserListener = new ProductStyleNumChangeListener(this);
	/** 标签选择监听 */
	private TagSelectListener		tagSelectListener = new ProductStyleTagSelectListener(this);

	/** 加入购物车 */
	JsonResponseHandler	addCartHandler	= new ProductStyleAddCartResponseHandler(this);

	/** 立即购买 */
	JsonResponseHandler	buyNowHandler	= new ProductStyleOrderConfirmResponseHandler(this);

	/** 加入购物车结果 */
	static void onAddShopCarResult(ProductStyleActivity activity, BaseResponseOld response) {
		// The progress dialog closes before any toast, whatever the response.
		activity.dismissProgress();
		// A null response falls through to the generic failure message.
		if (response != null && response.isSuccess()) {
			ToastUtil.showDefault(activity.getApplicationContext(),
				activity.getString(R.string.shopmall_product_add_shop_car_success));
		} else if (response != null && ("LIMITED_BUYNUMBER_EXCEED".equalsIgnoreCase(response.errorCode)
				|| "STOCK_AMOUNT_NOT_ENOUGH".equalsIgnoreCase(response.errorCode))) {
			// Only these two error codes show the server's own message; every other failure gets
			// the generic text.
			ToastUtil.showDefault(activity.getApplicationContext(), response.errorMsg);
		} else {
			ToastUtil.showDefault(activity.getApplicationContext(),
				activity.getString(R.string.shopmall_product_add_shop_car_failed));
		}
		// Runs on every branch, so the action buttons become reachable again after any add-to-cart
		// result.
		activity.actionMask.setVisibility(View.GONE);
	}

	/** 立即购买结果，成功后延时打开结算 */
	static void onBuyNowResult(ProductStyleActivity activity,
			RequestOrderConfirmBox.RequestOrderConfirmResponse response) {
		activity.dismissProgress();
		if (response == null) {
			activity.actionMask.setVisibility(View.GONE);
			ToastUtil.showDefault(activity.getApplicationContext(),
				activity.getString(R.string.shopmall_product_buy_error));
		} else if (response.isSuccess()) {
			// Reads the style through selectedIndex, not selectedItem; both refer to the same
			// style only while the two are set together.
			int id = activity.itemStyles.get(activity.selectedIndex).id;
			BalanceInfo info = new BalanceInfo();
			info.balanceType = 1;
			info.payFee = response.payFee;
			info.productItemList = response.productItems;
			info.productItemNum = activity.buyNumber;
			// A single style id as a string, paired with the buy count in productItemNum.
			info.productItems = String.valueOf(id);
			info.shippingAddress = response.shippingAddress;
			info.shippingFee = response.shippingFee;
			// On success the mask stays visible until ProductStyleOrderConfirmRunnable runs about 300 ms later.
			// Only the null and failure branches hide it.
			activity.handler.postDelayed(new ProductStyleOrderConfirmRunnable(activity, info), confirmDelay);
		} else {
			activity.actionMask.setVisibility(View.GONE);
			ToastUtil.showDefault(activity.getApplicationContext(), response.errorMsg);
		}
	}

	/** 按选中的款式刷新价格、库存和按钮状态 */
	static void refreshStyle(ProductStyleActivity activity, boolean showTips) {
		// The price, stock and style texts are the same three that onCreate sets on first display.
		activity.priceView.setText(activity.getString(R.string.shopmall_product_price, activity.selectedItem.price));
		activity.stockView.setText(activity.getString(R.string.shopmall_product_style_stock_ount,
			activity.selectedItem.stockCount + activity.selectedItem.unit));
		activity.chooseView.setText(activity.getString(R.string.shopmall_product_style_choose,
			"\"" + activity.selectedItem.measure + "\""));
		// The number is read from the chooser first, so the check sees the current count; a new style
		// starts again from 1, the count the chooser is reset to below.
		activity.buyNumber = showTips ? activity.numChooser.value : 1;
		// With showTips false, a style change checks buying against a count of 1, so no toast
		// appears.
		boolean canBuy = activity.checkBuyable(showTips);
		activity.setButtonsEnabled(canBuy);
		if (!showTips) {
			activity.numChooser.setValue(1);
			// The chooser's +/- controls follow canBuy only on a style change; a count change
			// leaves them enabled.
			activity.numChooser.setControlsEnabled(canBuy);
		}
	}

	// 限购、缺货规则：

	/**
	 * 检测当前款式能否购买。<br>
	 * 限时抢购商品在秒杀状态为-1或1时不能购买；限时抢购、限售商品选购上限为0或购买数量超过选购上限时不能购买；<br>
	 * 购买数量超过库存时不能购买。
	 * @param showTips 不能购买时是否提示原因
	 * @return 是否可以购买
	 */
	final boolean checkBuyable(boolean showTips) {
		// Both kinds share the cap and limit-of-zero rules, and only RUSH_BUY also checks
		// rushBuyStatus.
		boolean	isRushBuy	= "RUSH_BUY".equalsIgnoreCase(mallItemTag);// 限时
		// Any other tag, including null, counts as an ordinary item with no purchase cap.
		boolean	isLimitedBuy	= "LIMITED_BUY".equalsIgnoreCase(mallItemTag);// 限售
		boolean buyable = true;
		// Stock is read from the selected style, so each style keeps its own stock limit.
		int stock = selectedItem.stockCount;

		if (isRushBuy || isLimitedBuy) {
			// Only the text is set here; this method never makes the tip visible, so a tip hidden
			// once stays hidden on later calls.
			limitTipView.setText(getString(R.string.shopmall_product_limit, mallItemLimit));
		} else {
			limitTipView.setVisibility(View.INVISIBLE);
		}
		// 限时秒杀
		if (isRushBuy) {
			// 秒杀状态为-1或1时不能购买
			if ( -1 == rushBuyStatus || 1 == rushBuyStatus) {
				limitTipView.setVisibility(View.INVISIBLE);
				buyable = false;
			}
		}
		if (isRushBuy || isLimitedBuy) {
			// A limit of 0 also makes the cap check below fail for any count of 1 or more. With
			// showTips true, the over-limit toast then shows as well.
			if (mallItemLimit == 0) {// 限购上限为0
				limitTipView.setVisibility(View.INVISIBLE);
				buyable = false;
			}
		}
		// 检测限购
		if ((isRushBuy || isLimitedBuy) && buyNumber > mallItemLimit) {
			if (showTips) {
				ToastUtil.showDefault(getApplicationContext(),
					getString(R.string.shopmall_product_over_buy_number));
			}
			buyable = false;
		}
		// 检测库存
		if (buyable && buyNumber > stock) {
			if (showTips) {
				ToastUtil.showDefault(getApplicationContext(),
					getString(R.string.shopmall_product_over_stock_number));
			}
			buyable = false;
		}
		return buyable;
	}

	/** 请求加入购物车 */
	static void requestAddShopCar(ProductStyleActivity activity) {
		// With no network, no request is sent and the progress dialog is not shown.
		if (NetworkUtil.isNetworkAvailable(InitApplication.getInstance())) {
			activity.progressDialog.show();
			int id = activity.itemStyles.get(activity.selectedIndex).id;
			// Sends the parent item id together with the chosen style's id and count; the result
			// arrives in addCartHandler.
			new RequestAddShoppingCarBox().request(activity.mallItemId, id, activity.buyNumber, activity.addCartHandler);
		} else {
			ToastUtil.showDefault(InitApplication.getInstance(), activity.getString(R.string.common_net_error));
		}
	}

	/**
	 * Keeps the two action buttons and buyState in step; finish reports the value from the last
	 * call.
	 */
	final void setButtonsEnabled(boolean enabled) {
		addCartButton.setEnabled(enabled);
		buyNowButton.setEnabled(enabled);
		// 记录购买状态
		buyState = enabled ? 1 : 0;
	}

	/** 请求立即购买 */
	static void requestBuyNow(ProductStyleActivity activity) {
		if (NetworkUtil.isNetworkAvailable(InitApplication.getInstance())) {
			activity.progressDialog.show();
			int id = activity.itemStyles.get(activity.selectedIndex).id;
			// The result arrives in buyNowHandler, which leads to onBuyNowResult.
			new RequestOrderBuyNowBox().request(activity.mallItemId, id, activity.buyNumber, activity.buyNowHandler);
		} else {
			ToastUtil.showDefault(InitApplication.getInstance(), activity.getString(R.string.common_net_error));
		}
	}

	final void dismissProgress() {
		// The isShowing guard makes repeated calls harmless, for example a result handler followed
		// by finish.
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	// 关闭时回传选中位置、购买数量和购买状态
	@Override
	public void finish() {
		// The dialog is closed before the activity goes away, so no request dialog is left behind.
		dismissProgress();
		Intent intent = new Intent();
		// 款式选中位置、购买数量、当前状态（1可购买、0不可购买）
		int[] canBuy = {selectedIndex, buyNumber, buyState};
		intent.putExtra("CanBuyItemInfo", canBuy);
		// The result code is always 10001; onCreate's early close does not come through here.
		setResult(10001, intent);

		super.finish();
		// The exit animation is set right after finishing so the sheet slides out instead of using
		// the default transition.
		overridePendingTransition(R.anim.vertical_dialog_exit, 0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_shopmall_product_style);

		Window window = getWindow();
		// The window fills the width but is only as tall as its content, pinned to the bottom
		// edge.
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		progressDialog = new LinkTextDialog(activity);
		progressDialog.setContentText(getString(R.string.shopmall_product_processing));

		actionMask = findViewById(R.id.shopmall_product_action_mask);
		styleImage = (ImageView) findViewById(R.id.shopmall_product_style_img);
		priceView = (TextView) findViewById(R.id.shopmall_product_style_price);
		stockView = (TextView) findViewById(R.id.shopmall_product_style_stock_count);
		chooseView = (TextView) findViewById(R.id.shopmall_product_style_choose);
		tagListView = (TagListView) findViewById(R.id.shopmall_product_style_taglistview);
		numChooser = (DefaultNumChooser) findViewById(R.id.shopmall_product_style_choose_num);
		limitTipView = (TextView) findViewById(R.id.shopmall_product_action_limit_tip);
		addCartButton = findViewById(R.id.shopmall_product_action_add_shop_car);
		buyNowButton = findViewById(R.id.shopmall_product_action_buy_now);

		// 注册标签选择监听，避免重复添加
		if (!tagListView.tagSelectListeners.contains(tagSelectListener)) {
			tagListView.tagSelectListeners.add(tagSelectListener);
		}
		numChooser.setListener(numChooserListener);
		addCartButton.setOnClickListener(actionClickListener);
		buyNowButton.setOnClickListener(actionClickListener);
		// Setting even a null click listener makes the mask clickable, so while it is visible it
		// takes taps meant for the buttons under it.
		actionMask.setOnClickListener(null);

		Intent intent = getIntent();
		// A missing id reads as 0, which the check below treats as no item.
		mallItemId = intent.getIntExtra("mallItemId", 0);
		mallItemCover = intent.getStringExtra("mallItemCover");
		mallItemTag = intent.getStringExtra("mallItemTag");
		mallItemLimit = intent.getIntExtra("mallItemLimit", 0);
		rushBuyStatus = intent.getIntExtra("mallItemRushBuyStatus", -2);
		// The list must be serialized as an ArrayList of MallItemInfo for this cast to work.
		itemStyles = (ArrayList<MallItemInfo>) intent.getSerializableExtra("itemStyleInfos");

		// 无商品或款式为null或空时不进入
		if (mallItemId <= 0 || null == itemStyles || itemStyles.isEmpty()) {
			// The screen closes at once with no result: there is no style to choose or to hand back.
			super.finish();
			return;
		}

		// 封面图
		imageLoader.displayImage(mallItemCover, styleImage, displayOptions);

		// 标签
		if (itemStyles != null && !itemStyles.isEmpty()) {
			for (int i = 0; i < itemStyles.size(); ++i) {
				MallItemInfo styleInfo = itemStyles.get(i);
				TextView tagView = (TextView) tagListView.inflater.inflate(com.cn.taltario.Layouts.tagItem, null);
				String tag = styleInfo.measure;
				tagView.setText(tag);
				tagListView.addView(tagView);
				tagListView.tags.add(tag);
				// The click listener gets the tag's position in the tag list, which tag selection
				// relies on.
				int position = tagListView.tags.size() - 1;
				tagView.setOnClickListener(new TagClickListener(tagListView, tagView, position));

				// 默认款式
				if (styleInfo.isProductDefault) {
					selectedView = (TextView) tagListView.getChildAt(i);
					selectedView.setSelected(true);
					// 默认款数据
					selectedItem = styleInfo;
					// 默认选中序号
					selectedIndex = i;
				}
			}

			// 无默认选中时选中第一个
			if (null == selectedItem) {
				// selectedIndex keeps its initial value of 0, which matches this first style.
				selectedView = (TextView) tagListView.getChildAt(0);
				selectedView.setSelected(true);
				selectedItem = itemStyles.get(0);
			}
		}

		// 默认值
		priceView.setText(getString(R.string.shopmall_product_price, selectedItem.price));
		stockView.setText(getString(R.string.shopmall_product_style_stock_ount, selectedItem.stockCount + selectedItem.unit));
		chooseView.setText(getString(R.string.shopmall_product_style_choose, "\"" + selectedItem.measure + "\""));

		// No tips on open: the user sees disabled controls rather than a toast.
		boolean canBuy = checkBuyable(false);
		setButtonsEnabled(canBuy);
		numChooser.setControlsEnabled(canBuy);

	}

	@Override
	protected void onResume() {
		super.onResume();

		// The mask is hidden 600 ms after every resume, including the first, so taps land only
		// once the sheet has settled.
		handler.postDelayed(new ProductStyleHideMaskRunnable(this),
			resumeDelay);
	}

}
