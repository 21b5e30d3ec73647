/*
 * Screen listing small shop items fetched with RequestConvenientListBox, with a loading spinner,
 * an error or empty view and a pull-to-refresh list. onCreate sets up the views and starts the
 * first load. loadData either sends the request or, when offline, shows a toast or the error view,
 * depending on whether items are already listed. SmallShopResponseHandler fills shopList and
 * advances pageIndex, and the helper listeners keep a reference to this activity and work directly
 * on its package-private fields.
 */
package net.taltario.activity.convenient;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.cn.taltario.http.JsonResponseHandler;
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
import net.taltario.adapter.ConvenientAdapter;
import net.taltario.application.InitApplication;
import net.taltario.model.ConvenientItemInfo;
import net.taltario.protocol.convenient.RequestConvenientListBox;

/**
 * 便民-小卖部
 * 
 */
public class SmallShopActivity extends BaseActivity {

	/**
	 * Spinner shown for the first load; the response handler or the offline branch of loadData
	 * hides it.
	 */
	CommonLoadingView loadingView;

	/**
	 * Shared full-screen view for offline, server error and empty results; the code that shows it
	 * sets the icon, texts and retry button each time.
	 */
	CommonErrorView errorView;

	PullToRefreshListView listView;
	
	ConvenientAdapter adapter;

	/**
	 * Backing list the adapter reads from; the shown code only clears it and appends to it, so the
	 * adapter and this field always refer to the same list.
	 */
	List<ConvenientItemInfo> shopList = new ArrayList<ConvenientItemInfo>();
	
	/**
	 * 1-based page counter: a pull-down sets it to 1, and each successful non-empty reply
	 * increments it.
	 */
	int pageIndex = 1;

	/**
	 * Ends the refresh animation when message 1011 arrives.
	 */
	private MessageListener messageHandler = new SmallShopMessageHandler(this);

	/**
	 * Handler that delivers loadData's offline message to messageHandler.
	 */
	private WeakHandler handler = new WeakHandler(messageHandler);

	/***
	 * 上拉下拉刷新数据监听的处理
	 */
	private PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new SmallShopRefreshListener(this);
	
	/**
	 * FLAG_ACTIVITY_NEW_TASK lets the screen start from a Context that is not an Activity, such as
	 * the application.
	 */
	public static void start(Context context) {
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClass(context, SmallShopActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_convenient_small_shop);

		loadingView = (CommonLoadingView) findViewById(R.id.small_shop_loading);
		errorView = (CommonErrorView) findViewById(R.id.small_shop_error);
		// The adapter is bound to shopList itself, so calling notifyDataSetChanged after the list
		// changes is enough to refresh the rows.
		adapter = new ConvenientAdapter(InitApplication.getInstance(), shopList, imageLoader, displayOptions);
		
		listView = (PullToRefreshListView) findViewById(R.id.small_shop_pull_listview);
		// With pulling disabled, refreshListener is registered but its callbacks do not fire
		// unless the mode is changed.
		listView.setMode(PullToRefreshBase.Mode.DISABLED);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(refreshListener);
		TitleBarView titleBar = new TitleBarView(this);
		
		titleBar.backButton.setVisibility(View.VISIBLE);
		titleBar.backButton.setImageResource(R.drawable.common_back_icon_selector);
		titleBar.titleText.setText(R.string.small_shop);

		// Shown before the first request. The response handler hides it on every success and
		// failure path, loadData when offline.
		loadingView.setVisibility(View.VISIBLE);
		loadingView.start();
		loadData();
	}

	/**
	 * Checks connectivity first; when online, the request's callback does all further view
	 * updates.
	 */
	final void loadData() {
		if (NetworkUtil.isNetworkAvailable(InitApplication.getInstance())) {
			RequestConvenientListBox requestConvenientListBox = new RequestConvenientListBox();
			requestConvenientListBox.request(this.responseCallback);
		} else {
			// Message 1011 is sent even when no refresh is in progress; SmallShopMessageHandler
			// turns it into onRefreshComplete.
			handler.sendEmptyMessage(1011);
			loadingView.setVisibility(View.GONE);
			loadingView.stop();
			// If items are already on screen, a toast keeps them visible; with none, the
			// full-screen error view with a retry button is shown instead.
			if (shopList != null && !shopList.isEmpty()) {
				ToastUtil.showDefault(InitApplication.getInstance(), getString(R.string.common_net_error));
			} else {		
				errorView.iconView.setImageDrawable(getResources().getDrawable(R.drawable.common_icon_net_error));
				errorView.titleView.setText(getString(R.string.common_net_error));
				errorView.messageView.setText(getString(R.string.common_net_error_alarm));
				errorView.retryButton.setVisibility(View.VISIBLE);
				// Retry runs loadData again, which checks connectivity anew.
				errorView.retryButton.setOnClickListener(new SmallShopRetryClickListener(this));			
                errorView.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Declared after onCreate in the source, but field initializers run when the object is built,
	 * before onCreate, so loadData always finds it set.
	 */
	private JsonResponseHandler responseCallback = new SmallShopResponseHandler(this);
}
