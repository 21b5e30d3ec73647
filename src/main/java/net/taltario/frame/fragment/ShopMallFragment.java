/*
 * Builds the mall home screen: a banner, a timed-sale grid, a special-offer grid, a normal product
 * grid and a cart badge, all filled from network responses. onCreateView inflates and wires the
 * views once per fragment instance, then loadHomeData sends the home request, and onHomeResponse
 * applies a parsed result to the lists, adapters and status views. onResume requests again when
 * the session city changes, and asks for the cart count when online and logged in. The three item
 * lists belong to the fragment and are shared with their adapters, so they are refilled in place.
 * Error, empty and offline states all share one errorView, and the popup menu is built on first
 * use and reused.
 */
package net.taltario.frame.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cn.taltario.http.JsonResponseHandler;
import com.cn.taltario.util.DensityUtil;
import com.cn.taltario.util.MessageListener;
import com.cn.taltario.util.NetworkUtil;
import com.cn.taltario.util.WeakHandler;
import com.cn.taltario.view.AdSlideView;
import com.cn.taltario.view.CommonErrorView;
import com.cn.taltario.view.CommonLoadingView;
import com.cn.taltario.view.DefaultCalTimer;
import com.cn.taltario.view.DefaultGridView;
import com.cn.taltario.view.IndexSelectListener;
import com.cn.taltario.view.TitleBarView;
import com.cn.taltario.view.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import net.taltario.BaseActivity;
import net.taltario.R;
import net.taltario.adapter.CommonProductAdapter;
import net.taltario.adapter.RushBuyAdapter;
import net.taltario.application.InitApplication;
import net.taltario.frame.core.BaseFragment;
import net.taltario.model.MallItemInfo;
import net.taltario.protocol.shopmall.RequestShopmallHomeBox;
import net.taltario.protocol.shopmall.RequestShopmallHomeBox.AdInfoOld;
import net.taltario.protocol.shopmall.RequestShopmallHomeBox.RequestShopmallHomeResponse;
import net.taltario.protocol.shopmall.RequestShoppingCarItemNumBox;
import net.taltario.protocol.shopmall.RequestShoppingCarItemNumBox.RequestShoppingCarNumResponse;
import net.taltario.user.UserSession;

/**
 * 商城主页
 */
public class ShopMallFragment extends BaseFragment{
	
	TitleBarView topBar;
	PullToRefreshScrollView refreshView;
	AdSlideView headerAd;
	
	//限时抢购
	TextView rushBuyLabel;
	/**
	 * Countdown for the timed sale. onHomeResponse shows and starts it only when the first sale
	 * item has status 0.
	 */
	DefaultCalTimer rushBuyTimer;
	//限时抢购网格
	private DefaultGridView rushBuyGrid;
	//特价促销网格
	private DefaultGridView specialGrid;
	//普通商品网格
	private DefaultGridView commonGrid;
	//购物车
	TextView cartCountView;
	
	//所有商品
	RushBuyAdapter rushBuyAdapter;
	/**
	 * Backs specialGrid and reuses the timed-sale adapter type over the special-offer list.
	 */
	RushBuyAdapter limitedBuyAdapter;
	CommonProductAdapter normalAdapter;
	
	CommonLoadingView loadingView;
	CommonErrorView errorView;
	//提示框
	PopupWindow popupWindow = null;
	
	ImageLoader imageLoader;
	DisplayImageOptions imageOptions;
	
	//广告列表
	List<AdInfoOld> adList = new ArrayList<AdInfoOld>();
	
	//抢购列表
	List<MallItemInfo> rushBuyItems = new ArrayList<MallItemInfo>();
	//特价列表
	List<MallItemInfo> limitedBuyItems = new ArrayList<MallItemInfo>();
	//普通列表
	List<MallItemInfo> normalItems = new ArrayList<MallItemInfo>();
	
	/**
	 * Captured when the fragment is constructed. onResume compares the session city against it, so
	 * a city change made while the fragment was away triggers one reload.
	 */
	private String cityName= UserSession.getInstance().getCityName();
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The root view (container) is kept across calls, so the views, adapters and listeners are
		// set up once, and the first load runs only when the view is first created.
		if (this.container == null) {
			this.container = (ViewGroup) inflater.inflate(R.layout.frame_fragment_shopmall, container, false);
			
			//图片加载工具
			imageLoader = ((BaseActivity)getActivity()).imageLoader;
			// The host activity must be a BaseActivity; any other host makes these casts throw
			// ClassCastException.
			imageOptions = ((BaseActivity)getActivity()).displayOptions;
			
			refreshView = (PullToRefreshScrollView)findViewByIdSafe(R.id.shopmal_pull_refresh_scrollview);
			// Only pull-down from the top starts a refresh.
			refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			
			//广告
			headerAd = (AdSlideView)findViewByIdSafe(R.id.shopmall_header_ad);
			// Kept hidden until a response supplies ad URLs. onResume and onPause start and stop
			// auto-scroll only while it is visible.
			headerAd.hide();
			
			//抢购倒计时
			rushBuyLabel = (TextView)findViewByIdSafe(R.id.shopmall_rush_buy_label_tip);
			rushBuyTimer = (DefaultCalTimer)findViewByIdSafe(R.id.shopmall_rush_buy_cal_timer);
			
			//抢购
			rushBuyGrid = (DefaultGridView) findViewByIdSafe(R.id.shopping_mall_rush_buy_gridView);
			specialGrid = (DefaultGridView)findViewByIdSafe(R.id.shopping_mall_speical_gridView);
			commonGrid = (DefaultGridView)findViewByIdSafe(R.id.shopping_mall_common_gridView);

			//购物车
			cartCountView = (TextView)findViewByIdSafe(R.id.shopmall_shopping_car_num);
			
			//所有商品适配器
			rushBuyAdapter = new RushBuyAdapter(InitApplication.getInstance(), rushBuyItems, imageLoader, imageOptions);
			// Each adapter is built over the fragment's own list object, so onHomeResponse must
			// clear and refill these lists rather than replace them, or the grids would keep
			// showing the old lists.
			limitedBuyAdapter = new RushBuyAdapter(InitApplication.getInstance(), limitedBuyItems, imageLoader, imageOptions);
			normalAdapter = new CommonProductAdapter(InitApplication.getInstance(), normalItems, imageLoader, imageOptions);
			
			rushBuyGrid.setAdapter(rushBuyAdapter);
			specialGrid.setAdapter(limitedBuyAdapter);
			commonGrid.setAdapter(normalAdapter);
			
			//加载loading
			loadingView = (CommonLoadingView)findViewByIdSafe(R.id.shopmall_loading);
			errorView = (CommonErrorView)findViewByIdSafe(R.id.shopmall_error);
			
			topBar = new TitleBarView(this.container);
			// No back button is shown on this screen. The right and more icons get their images
			// and listeners here.
			topBar.backButton.setVisibility(View.GONE);
			topBar.rightIcon.setVisibility(View.VISIBLE);
			topBar.moreIcon.setVisibility(View.VISIBLE);
			topBar.rightIcon.setImageResource(R.drawable.shopmall_shopping_car_icon);
			topBar.moreIcon.setImageResource(R.drawable.shopmall_more_info_icon);
			topBar.rightIcon.setOnClickListener(new ShopMallCartClickListener(this));
			topBar.moreIcon.setOnClickListener(new ShopMallMoreClickListener(this));
			
			//设置拉动刷新监听
			refreshView.setOnRefreshListener(refreshListener);
			//注册banner广告监听
			headerAd.itemClickListener = adListener;
			
			//开启加载视图
			loadingView.setVisibility(View.VISIBLE);
			loadingView.start();
			//加载数据
			loadHomeData();
		}
		
		// A cached root view may still be attached to the container it was last returned into. A
		// view can have only one parent, so it is detached here before being returned again.
		ViewParent parent = this.container.getParent();  
        if (parent != null && parent instanceof ViewGroup) {  
            ((ViewGroup) parent).removeView(this.container);  
        }  
		
		return this.container;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		String newCityName = UserSession.getInstance().getCityName();
		// Reloads when the city differs from the last one seen, also when that one was empty (no city
		// yet).
		if (!newCityName.equals(cityName)){
			loadHomeData();
		}
		cityName = newCityName;
		// The title is the string resource formatted with the city name, refreshed on every
		// resume.
		topBar.titleText.setText(this.getAppString(R.string.shopmall_area, cityName));
		//获取购物车数量
		if(NetworkUtil.isNetworkAvailable(InitApplication.getInstance()) 
				&& UserSession.getInstance().loggedIn) {
			// When offline or logged out no request is sent, and the badge keeps whatever state it
			// last had.
			new RequestShoppingCarItemNumBox().request(cartCallback);
		}
		
		if (headerAd.getVisibility() == View.VISIBLE){
			headerAd.startAutoScroll();
		}
	}
	
	
	@Override
	public void onPause() {
		super.onPause();
		if (headerAd.getVisibility() == View.VISIBLE){
			headerAd.stopAutoScroll();
		}
		
	}
	
	/** 刷新数据 */
	private PullToRefreshBase.OnRefreshListener2<ScrollView> refreshListener = new ShopMallPullToRefreshListener(this);
	
	/**消息接收，做一些动画，页面更新*/
	private MessageListener messageCallback =  new ShopMallMessageHandler(this);
    /**
     * messageCallback is declared above this line on purpose: field initializers run in textual
     * order, so moving this line above it would hand null to the WeakHandler.
     */
    WeakHandler messageHandler = new WeakHandler(messageCallback);//用WeakHandler
    
    /**加载网络数据声明*/
    private JsonResponseHandler homeCallback = new ShopMallHomeResponseHandler(this);
    //获取购物车数量
    private JsonResponseHandler cartCallback = new ShopMallCartNumHandler(this);
	
	
	/**load network data*/
	private void loadHomeData(){
		// Offline, nothing is requested. A message is posted to messageHandler, and showNetError
		// chooses between a toast and the full error page.
		if ( NetworkUtil.isNetworkAvailable(InitApplication.getInstance())){
			new RequestShopmallHomeBox().request(homeCallback);
		}else{
			//网络不可用
			messageHandler.sendEmptyMessage(1010);
			showNetError();
		}
	}
	
	/**供监听器重新加载数据*/
	void reloadHomeData(){
		loadHomeData();
	}
	
	/**首页数据返回处理*/
	void onHomeResponse(RequestShopmallHomeResponse response){
		// Hidden first so that only one of the failure branches below can show it again. A
		// successful response with data leaves it hidden.
		errorView.setVisibility(View.GONE);
		// Each section is filled on its own; an empty one keeps its previous items. The empty state
		// shows only when no section has products.
		if (response != null && response.isSuccess()){
			// The ad list is replaced only by a non-empty list. The banner becomes visible only
			// when getAdUrls also yields URLs, so an empty response keeps the previous banner.
			if (response.ads != null && !response.ads.isEmpty()){
				adList.clear();
				adList.addAll(response.ads);
				List<String> adUrls = response.getAdUrls();
				if (adUrls != null && !adUrls.isEmpty()){
					headerAd.setData(adUrls, imageLoader, imageOptions);
					headerAd.setVisibility(View.VISIBLE);
				}
			}
			if (response.rushBuyProducts != null && !response.rushBuyProducts.isEmpty()){
				rushBuyItems.clear();
				//数量为奇数时补一个空项
				if (response.rushBuyProducts.size() % 2 != 0){
					// An odd count gets a placeholder with id 0 appended to the response list
					// itself, so 5 products become 6. It goes at the end, so get(0) below still
					// reads a real product.
					MallItemInfo placeholder = new MallItemInfo();
					placeholder.id = 0;
					response.rushBuyProducts.add(placeholder);
				}
				rushBuyItems.addAll(response.rushBuyProducts);
				rushBuyAdapter.notifyDataSetChanged();
				MallItemInfo firstItem = response.rushBuyProducts.get(0);
				// The first item's status sets the label and timer for the whole section: -1 shows
				// the start time, 0 runs the countdown and 1 shows the ended text. Any other value
				// leaves both as they were.
				switch (firstItem.rushBuyStatus) {
				case -1:
					//未开始
					rushBuyLabel.setText(getAppString(R.string.shopmall_rush_buy_start_time, firstItem.rushBuyStart));
					rushBuyTimer.setVisibility(View.GONE);
					break;
				case 0:
					//进行中，显示倒计时
					rushBuyLabel.setText(InitApplication.getInstance().getString(R.string.shopmall_rush_buy_over_time));
					rushBuyTimer.setVisibility(View.VISIBLE);
					rushBuyTimer.start(firstItem.rushBuyCountdown, true);
					break;
				case 1:
					//已结束
					rushBuyLabel.setText(InitApplication.getInstance().getString(R.string.shopmall_rush_buy_over));
					rushBuyTimer.setVisibility(View.GONE);
					// Unlike status -1, which only hides the timer, the ended status also calls
					// start with a zero count.
					rushBuyTimer.start(0, false);
					break;
				default:
					break;
				}
			}
			if (response.limitedBuyProducts != null && !response.limitedBuyProducts.isEmpty()){
				limitedBuyItems.clear();
				// Same even-count padding as the timed-sale list.
				if (response.limitedBuyProducts.size() % 2 != 0){
					MallItemInfo placeholder = new MallItemInfo();
					placeholder.id = 0;
					response.limitedBuyProducts.add(placeholder);
				}
				limitedBuyItems.addAll(response.limitedBuyProducts);
				limitedBuyAdapter.notifyDataSetChanged();
			}
			if (response.normalProducts != null && !response.normalProducts.isEmpty()){
				normalItems.clear();
				if (response.normalProducts.size() % 2 != 0){
					MallItemInfo placeholder = new MallItemInfo();
					placeholder.id = 0;
					response.normalProducts.add(placeholder);
				}
				normalItems.addAll(response.normalProducts);
				normalAdapter.notifyDataSetChanged();
			}
			// This checks the fragment's lists, not the response. After an earlier full load, a
			// response with all three lists empty keeps the old items and shows no empty state.
			if (rushBuyItems.isEmpty() && limitedBuyItems.isEmpty() && normalItems.isEmpty()){
				showEmptyState(false);
			}
		}else if (response != null && response.isCityNotOpen()){
			// A city that is not served shows the empty page with the city message in place of the
			// data-empty message.
			showEmptyState(true);
		}else if (normalItems != null && !normalItems.isEmpty()){
			//已有数据时toast提示服务器错误
			ToastUtil.showDefault(InitApplication.getInstance(), InitApplication.getInstance().getString(R.string.common_server_error));
		}else{
			// The full error page appears only when normalItems is empty. The toast branch above
			// looks at normalItems alone, so rush or special items on screen still lead here.
			errorView.iconView.setImageDrawable(getAppDrawable(R.drawable.common_icon_error));
			errorView.titleView.setText(InitApplication.getInstance().getString(R.string.common_server_error));
			errorView.messageView.setText(InitApplication.getInstance().getString(R.string.common_server_error_alarm));
			errorView.retryButton.setVisibility(View.VISIBLE);
			// The server-error retry uses ShopMallReloadClickListener, while the offline page in
			// showNetError uses ShopMallRefreshClickListener.
			errorView.retryButton.setOnClickListener(new ShopMallReloadClickListener(this));
			errorView.setVisibility(View.VISIBLE);
		}
		// Reached after every branch, so the pull indicator and the loading spinner both end
		// whatever the outcome.
		refreshView.onRefreshComplete();
		loadingView.setVisibility(View.GONE);
		loadingView.stop();
	}
	
	/**购物车数量返回处理*/
	void onCartNumResponse(RequestShoppingCarNumResponse response){
		// The count is compared as a string. A null response, a failure or the text "0" hides the
		// badge; any other string is shown as it is.
		if (response != null && response.isSuccess() && !"0".equalsIgnoreCase(response.cartItemCount)){
			cartCountView.setText(response.cartItemCount);
			cartCountView.setVisibility(View.VISIBLE);
		}else{
			cartCountView.setVisibility(View.GONE);
		}
	}
	
	/**为空时的显示*/
	private void showEmptyState(boolean cityNotOpen){
		//展示异常状态，隐藏加载状态
		String msg = InitApplication.getInstance().getString(R.string.common_data_empty_alarm);
		// Only the message differs between the two empty cases. The icon and title stay the same.
		if (cityNotOpen) msg = InitApplication.getInstance().getString(R.string.city_not_open);
		errorView.iconView.setImageDrawable(this.getAppDrawable(R.drawable.common_icon_empy));
		errorView.titleView.setText(InitApplication.getInstance().getString(R.string.common_data_empty));
		errorView.messageView.setText(msg);
		// Empty states offer no retry, unlike the network and server error pages.
		errorView.retryButton.setVisibility(View.GONE);
		errorView.setVisibility(View.VISIBLE);
	}
	
	/**展示网络错误，若已经有数据是toast，没有则展示加载网络错误*/
	final void showNetError(){
		// Only normalItems decides: with it empty the full offline page is shown, otherwise a
		// toast leaves the current content in place.
		if (normalItems == null || normalItems.isEmpty()){
			//展示异常状态，隐藏加载状态
			errorView.iconView.setImageDrawable(this.getAppDrawable(R.drawable.common_icon_net_error));
			errorView.titleView.setText(InitApplication.getInstance().getString(R.string.common_net_error));
			errorView.messageView.setText(InitApplication.getInstance().getString(R.string.common_net_error_alarm));
			errorView.retryButton.setVisibility(View.VISIBLE);
			errorView.retryButton.setOnClickListener(new ShopMallRefreshClickListener(this));
			errorView.setVisibility(View.VISIBLE);
		}else {
			//toast提示网络错误
			ToastUtil.showDefault(InitApplication.getInstance(), InitApplication.getInstance().getString(R.string.common_net_error));
		}
	}
	
	/**广告选择监听*/
	private IndexSelectListener adListener = new ShopMallBannerClickListener(this);
	
	/**显示更多菜单弹出框*/
	void showPopup(){
		// Built on the first call only. Later calls reuse the same window and its listeners.
		if (popupWindow == null){
			LinearLayout layout = (LinearLayout) LayoutInflater.from(InitApplication.getInstance())
					.inflate(R.layout.shopmall_pop_window_ly, null);
			// The index entry is hidden, so only the order and address entries are usable here.
			layout.findViewById(R.id.shopmall_pop_window_index).setVisibility(View.GONE);
			View orderView = layout.findViewById(R.id.shopmall_pop_window_order_ly);
			View addressView = layout.findViewById(R.id.shopmall_pop_window_address_ly);
			orderView.setOnClickListener(new ShopMallOrderClickListener(this));
			addressView.setOnClickListener(new ShopMallAddressClickListener(this));
			popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
			popupWindow.setAnimationStyle(R.style.PopupTopAnim);
			// A background drawable is set so outside touches can dismiss the popup. A transparent
			// one keeps the layout's own look.
			popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(true);
		}
		if (!popupWindow.isShowing()){
			//以更多按钮为锚点计算偏移
			int xOffset = DensityUtil.dipToPx(InitApplication.getInstance(), 108.0F) - topBar.moreIcon.getWidth();
			int yOffset = (DensityUtil.dipToPx(InitApplication.getInstance(), 50.0F) - topBar.moreIcon.getHeight()) / 2
					+ DensityUtil.dipToPx(InitApplication.getInstance(), 2.0F);
			if (InitApplication.getInstance() != null){
				try {
					// The two exceptions are printed, not passed on, so a failed show leaves the
					// screen as it was.
					popupWindow.showAsDropDown(topBar.moreIcon, -xOffset, yOffset);
				} catch (IllegalStateException e) {
					e.printStackTrace();
				}catch(IllegalArgumentException e){
					e.printStackTrace();
				}
			}
		}
	}
	
	/**取消显示，若是显示状态，则取消*/
	final boolean dismissPopup(){
		boolean wasShowing = false;
		//提示消息
		if (popupWindow != null && popupWindow.isShowing()){
			if (InitApplication.getInstance() != null){
				try {
					popupWindow.dismiss();			
				} catch (IllegalStateException e) {
					e.printStackTrace();
				}catch(IllegalArgumentException e){
					e.printStackTrace();
				}
			}
			// Set whenever the popup was showing, even if dismiss threw, so callers learn that a
			// popup was open.
			wasShowing = true;
		}
		return wasShowing;
	}
	
	/**开始下拉刷新，无网络时提示错误*/
	void startRefresh(){
		if (NetworkUtil.isNetworkAvailable(InitApplication.getInstance())){
			// Online, the pull-to-refresh view is put into its refreshing state. Offline, the same
			// offline path as loadHomeData runs instead.
			refreshView.setRefreshing();
		}else{
			messageHandler.sendEmptyMessage(1010);
			showNetError();
		}
	}
}
