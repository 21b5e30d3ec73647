/*
 * Lists community posts of one category in a list that loads further pages when pulled from the
 * bottom; the category is chosen by the tag and filter mark from the launch intent. requestFunList
 * sends page, tag and mark, and its callback ends in handleFunListResponse, which appends results,
 * records totalPage and advances page. The title-bar icons open either the publish screen, after a
 * login check, or a popup that switches mark between all and own content. Item actions reach
 * static helpers that send like requests, open sharing or open the detail browser. Results from
 * the publish and detail screens come back through onActivityResult under request codes 1010 and
 * 1012.
 */
package net.taltario.activity.index;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.taltario.BaseActivity;
import net.taltario.R;
import net.taltario.activity.browse.CommonBrowseActivity;
import net.taltario.adapter.UserFunActionCallback;
import net.taltario.adapter.UserFunAdapter;
import net.taltario.application.InitApplication;
import net.taltario.model.UserFunInfo;
import net.taltario.protocol.index.RequestIndexFunBox;
import net.taltario.protocol.index.RequestIndexFunBox.RequestIndexFunResponse;
import net.taltario.protocol.index.RequestIndexSupportBox;
import net.taltario.protocol.index.RequestIndexSupportBox.RequestIndexSupportResponse;
import net.taltario.share.ShareContent;
import net.taltario.share.ShareHelper;
import net.taltario.user.UserSession;

/**
 * 
 * 二手交易市场-紧邻小区-车友会列表显示界面
 *
 */
public class IndexFunActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Key into categoryTitles for the title bar and detail title; it is also sent with each list
	 * request and passed to the publish screen.
	 */
	String tag; // 标签
	/**
	 * Filter sent with each request; the popup highlights the matching entry when it equals all or
	 * own, ignoring case.
	 */
	String mark; // 内容筛选标识
	PullToRefreshListView listView; //下拉刷新控件
	UserFunAdapter adapter; //列表数据适配器
	CommonLoadingView loadingView;	//加载数据动画显示View
	CommonErrorView errorView;	//错误显示View
	Map<String, String> categoryTitles = new HashMap<String, String>();
	/**
	 * Null whenever no popup is built; dismissPopup sets it back to null after closing it.
	 */
	private PopupWindow popupWindow = null;
	int page = 1; // 当前加载的数据页
	/**
	 * Total page count from the latest non-empty reply; it limits how far page advances.
	 */
	int totalPage = 1; // 数据总页数
	List<UserFunInfo> items = new ArrayList<UserFunInfo>(); // 列表数据
	private TitleBarView titlebar;
	
	/**
	 * 启动该Activity的静态方法
	 * @param context	上下文环境
	 * @param tag	页面标签
	 * @param mark	标签标识
	 */
	public static void start(Context context, String tag, String mark) {
        Intent intent = new Intent();
        // NEW_TASK lets callers start this screen from a context that is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(context, IndexFunActivity.class);
        intent.putExtra("tag", tag);
        intent.putExtra("mark", mark);
        context.startActivity(intent);
    }

	/**
	 * 点赞请求，未登录时跳转登录
	 */
	static void requestSupport(IndexFunActivity activity, long id, String type) {
		if (NetworkUtil.isNetworkAvailable(InitApplication.getInstance())) {
			// Likes need a login, so a guest is sent to the login screen and no request is made.
			if (UserSession.getInstance().loggedIn) {
				// The reply goes to supportCallback and then to handleSupportResponse.
				new RequestIndexSupportBox().request(id, type, activity.supportCallback);
			} else {
				UserSession.getInstance().redirectToLogin(InitApplication.getInstance());
			}
		} else {
			ToastUtil.showDefault(InitApplication.getInstance(),
					activity.getResources().getString(R.string.common_net_error));
		}
	}

	/**
	 * 打开分享
	 */
	static void openShare(IndexFunActivity activity, ShareContent content) {
		new ShareHelper(activity.activity).configureShare(content).openShare(activity.activity, false);
	}

	/**
	 * 打开详情浏览界面
	 */
	static void openDetail(IndexFunActivity activity, UserFunInfo info) {
		Intent intent = new Intent();
		intent.setClass(activity, CommonBrowseActivity.class);
		intent.putExtra("indexDynamicInfo", info);
		intent.putExtra("showAction", true);
		// The title is looked up by tag, so it is null for any tag other than the three keys put
		// into categoryTitles in onCreate.
		intent.putExtra("htmlTitle", activity.categoryTitles.get(activity.tag));
		// Request code 1012 is matched in onActivityResult, where a positive result code is read
		// as a liked item id.
		activity.startActivityForResult(intent, 1012);
	}

	/**
	 * 处理列表数据的请求结果
	 */
	static void handleFunListResponse(IndexFunActivity activity, RequestIndexFunResponse response) {
		activity.errorView.setVisibility(View.GONE);
		// Success also needs a non-null data object, since both the item list and the page info
		// are read from it.
		if (response != null && response.data != null && response.isSuccess()) {
			if (response.data.neighbour != null && !response.data.neighbour.isEmpty()) {
				// Page 1 means a fresh load, so earlier items are replaced instead of kept.
				if (activity.page == 1) {
					activity.items.clear();
				}
				activity.items.addAll(response.data.neighbour);
				activity.totalPage = response.data.neighbourPage.totalPage;
				// The page moves on only while it is within the reported total. For example, with
				// totalPage 3, loading page 3 sets page to 4, and a later reply while page is
				// already 4 leaves it at 4.
				if (activity.page <= activity.totalPage) {
					activity.page++;
				}
				activity.adapter.notifyDataSetChanged();
			} else if (activity.page != 1) {
				ToastUtil.showDefault(InitApplication.getInstance(),
						activity.getResources().getString(R.string.common_data_no_more));
			} else {
				activity.errorView.iconView.setImageDrawable(
						activity.getResources().getDrawable(R.drawable.common_icon_empy));
				activity.errorView.titleView.setText(activity.getString(R.string.common_data_empty));
				activity.errorView.messageView.setText(activity.getString(R.string.flea_list_empty_tip));
				activity.errorView.retryButton.setVisibility(View.VISIBLE);
				activity.errorView.retryButton.setText(activity.getString(R.string.pulish));
				activity.errorView.retryButton.setOnClickListener(new FunLoginClickListener(activity));
				activity.errorView.setVisibility(View.VISIBLE);
			}
		} else if (activity.page != 1) {
			ToastUtil.showDefault(InitApplication.getInstance(),
					activity.getResources().getString(R.string.common_server_error));
		} else {
			activity.errorView.iconView.setImageDrawable(
					activity.getResources().getDrawable(R.drawable.common_icon_error));
			activity.errorView.titleView.setText(activity.getString(R.string.common_server_error));
			activity.errorView.messageView.setText(activity.getString(R.string.common_server_error_alarm));
			activity.errorView.retryButton.setVisibility(View.VISIBLE);
			activity.errorView.retryButton.setOnClickListener(new FunReloadListener(activity));
			activity.errorView.setVisibility(View.VISIBLE);
		}
		// Runs on every outcome to stop the loading animation and end the pull gesture.
		activity.loadingView.setVisibility(View.GONE);
		activity.loadingView.stop();
		activity.listView.onRefreshComplete();
	}

	/**
	 * 处理点赞的请求结果
	 */
	static void handleSupportResponse(IndexFunActivity activity, RequestIndexSupportResponse response) {
		// A successful like marks the id from the reply as liked in the adapter. A failure shows
		// the server's message, and a missing reply shows the generic server error.
		if (response != null) {
			if (response.isSuccess()) {
				activity.adapter.markLiked(Long.valueOf(response.data));
			} else {
				ToastUtil.showDefault(InitApplication.getInstance(), response.message);
			}
		} else {
			ToastUtil.showDefault(InitApplication.getInstance(),
					activity.getResources().getString(R.string.common_server_error));
		}
	}
	
	/**
	 * 列表刷新监听
	 */
	private PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = 
	        new FunRefreshListener(this);

	/**
	 * 打开发布界面
	 */
	final void openPublish() {
		Intent intent = new Intent();
		intent.setClass(this, IndexPublishActivity.class);
		// The category tag goes to the publish screen under the key extra; request code 1010 pairs
		// with result 1011 in onActivityResult.
		intent.putExtra("extra",tag);
		startActivityForResult(intent, 1010);
	}
	
	
	/**
	 * 启动服务获取列表数据
	 */
	final void requestFunList(){
		if(NetworkUtil.isNetworkAvailable(InitApplication.getInstance())){
			RequestIndexFunBox funBox = new RequestIndexFunBox();
			funBox.request(page, tag, mark ,requestCallback);
		}else{
			// Offline, message 100 goes to the handler and no request is sent. On page 1 the user
			// gets the full-screen network error with retry; on later pages, only a toast.
			this.messageHandler.sendEmptyMessage(100);
			if (page != 1) {
		        ToastUtil.showDefault(InitApplication.getInstance(), getResources().getString(R.string.common_net_error));
		    } else {
	            this.errorView.iconView.setImageDrawable(
	                    getResources().getDrawable(R.drawable.common_icon_net_error));
	            this.errorView.titleView.setText(getString(R.string.common_net_error));
	            this.errorView.messageView.setText(getString(R.string.common_net_error_alarm));
	            this.errorView.retryButton.setVisibility(View.VISIBLE);
	            this.errorView.retryButton.setOnClickListener(new FunRetryListener(this));
	            this.errorView.setVisibility(View.VISIBLE);
		    }
		}
	}

	/**
	 * 重置当前数据页
	 */
	static int resetPage(IndexFunActivity activity) {
		activity.page = 1;
		return 1;
	}

	private JsonResponseHandler requestCallback = new FunResponseHandler(this); // 请求回调方法
	private MessageListener handlerCallback = new FunMessageHandler(this); // 消息管理
	private WeakHandler messageHandler = new WeakHandler(this.handlerCallback);
	private UserFunActionCallback adapterCallback = new FunItemActionListener(this);  //列表数据适配器单击事件监听


	/**
	 * 隐藏快捷菜单
	 */
	final void dismissPopup() {
        // popupWindow is cleared only when dismiss returns normally; if dismiss throws, the
        // exception is printed and the old window is kept.
        if (popupWindow != null) {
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

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// After a publish returns 1011, the list reloads from page 1 with mark set to own, so the
		// user's own posts are shown.
		if (requestCode == 1010 && resultCode == 1011) {
			page = 1;
			mark = "own";
			requestFunList();
		} else if (requestCode == 1012 && resultCode > 0) {
		    adapter.markLiked(Long.valueOf(String.valueOf(resultCode)));
		}
	}

	JsonResponseHandler supportCallback = new FunSupportResponseHandler(this);

	@Override
	public void onClick(View v) {
	    switch (v.getId()) {
            case R.id.titlebar_right_iv_1:
                // Publishing needs a login, so guests are redirected instead.
                if (!UserSession.getInstance().loggedIn) {
                    UserSession.getInstance().redirectToLogin(InitApplication.getInstance());
                } else {
                    openPublish();
                }
                break;
            case R.id.titlebar_right_iv_2:
                // The previous popup is closed first, so a new one is normally built on every tap
                // with the current mark highlighted.
                dismissPopup();
                if (popupWindow == null) {
                    LinearLayout viewLayout = (LinearLayout) LayoutInflater.from(InitApplication.getInstance())
                            .inflate(R.layout.shopmall_pop_window_ly, null);
                    viewLayout.findViewById(R.id.shopmall_pop_window_index).setVisibility(View.GONE);
                    TextView tvAllContent = (TextView) viewLayout.findViewById(R.id.shopmall_pop_window_order);
                    TextView tvOwnContent = (TextView) viewLayout.findViewById(R.id.shopmall_pop_window_address);

                    tvAllContent.setText(getString(R.string.flea_all_content));
                    tvOwnContent.setText(getString(R.string.flea_own_content));

                    tvAllContent.setTextColor(getResources().getColor(R.color.global_bg_color_white));
                    tvOwnContent.setTextColor(getResources().getColor(R.color.global_bg_color_white));

                    // Both entries start white, and only the one matching mark turns green; any
                    // other mark leaves both white.
                    if("all".equalsIgnoreCase(mark)) {
                        tvAllContent.setTextColor(getResources().getColor(R.color.global_bg_color_green));
                    } else if("own".equalsIgnoreCase(mark)) {
                        tvOwnContent.setTextColor(getResources().getColor(R.color.global_bg_color_green));
                    }
                    
                    tvOwnContent.setOnClickListener(new FunOwnTabClickListener(this));
                    tvAllContent.setOnClickListener(new FunAllTabClickListener(this));
                    // Made focusable and outside-touchable with a transparent background, so a tap
                    // outside the popup closes it.
                    popupWindow = new PopupWindow(viewLayout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                            true);
                    popupWindow.setAnimationStyle(R.style.PopupTopAnim);
                    popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    popupWindow.setFocusable(true);
                    popupWindow.setOutsideTouchable(true);
                }
                if (!popupWindow.isShowing()) {
                    // These offsets place the popup under the more icon. dx is 108dp in pixels
                    // minus the icon width and is negated to shift the popup left; dy centres the
                    // icon within 50dp and adds 2dp. For example, if 108dp, 50dp and 2dp come to
                    // 216, 100 and 4 pixels and the icon is 48 by 48, then dx is 168 and dy is
                    // (100 - 48) / 2 + 4 = 30.
                    int dx = DensityUtil.dpToPx(InitApplication.getInstance(), 108.0F) - titlebar.moreIcon.getWidth();
                    int dy = (DensityUtil
                            .dpToPx(InitApplication.getInstance(), 50.0F)
                            - titlebar.moreIcon.getHeight()) / 2
                            + DensityUtil.dpToPx(InitApplication.getInstance(), 2.0F);

                    if (null != InitApplication.getInstance()) {
                        // Exceptions from showing the popup are printed, and the tap is otherwise
                        // ignored.
                        try {
                            popupWindow.showAsDropDown(titlebar.moreIcon, 0 - dx, dy);
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
        }
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_flea_market);
		
		Intent intent = getIntent();
    	// Without an intent, tag and mark stay null, so neither the title nor the request carries
    	// a category.
    	if(intent == null) {
    		Log.e(getClass().getSimpleName(), "Intent can not be null");
    	} else {
    		tag = intent.getStringExtra("tag");
    		mark = intent.getStringExtra("mark");
    	}
    	
		listView = (PullToRefreshListView) findViewById(R.id.flea_market_pull_listview);
		// Only pulling up from the bottom end of the list fires refreshListener.
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		listView.setOnRefreshListener(this.refreshListener);
		// The adapter shares items, so list changes show after notifyDataSetChanged; its listener
		// is set before the list is attached.
		adapter = new UserFunAdapter(activity, this.items, imageLoader, displayOptions);
		adapter.listener = adapterCallback;
		listView.setAdapter(adapter);
		
		loadingView = (CommonLoadingView) findViewById(R.id.loading);
		errorView = (CommonErrorView) findViewById(R.id.error);
		
		Resources resources = getResources();
		// Maps tag values to the titles shown in the title bar and passed to the detail screen.
		categoryTitles.put("flea_market", resources.getString(R.string.menu_market));
		categoryTitles.put("carpool", resources.getString(R.string.menu_car_share));
		categoryTitles.put("neighbors_home", resources.getString(R.string.menu_neighbor));
		
		this.titlebar = new TitleBarView(this);
		titlebar.backButton.setVisibility(View.VISIBLE);
    	titlebar.backButton.setImageResource(R.drawable.common_back_icon_selector);
    	titlebar.titleText.setText(categoryTitles.get(tag));
    	
    	titlebar.rightIcon.setVisibility(View.VISIBLE);
        titlebar.moreIcon.setVisibility(View.VISIBLE);
        
        titlebar.rightIcon.setImageResource(R.drawable.common_add_icon);
	    titlebar.moreIcon.setImageResource(R.drawable.common_filter_icon);
	    // Both icons route to onClick, which tells them apart by view id.
	    titlebar.rightIcon.setOnClickListener(this);
	    titlebar.moreIcon.setOnClickListener(this);
    	
		// The loading animation starts before the first request; handleFunListResponse hides it
		// once the reply arrives.
		this.loadingView.setVisibility(View.VISIBLE);
		this.loadingView.start();
		this.requestFunList();
	}
	

	
}
