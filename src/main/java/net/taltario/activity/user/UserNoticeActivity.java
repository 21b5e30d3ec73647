/*
 * Lists the user's notifications page by page in a pull-to-refresh list. onCreate shows the loader
 * and requests page 1. Responses reach onNoticeResponse, which appends each page to the list
 * behind the adapter and advances pageIndex. Failures and empty results show the error view when
 * nothing is listed, or a toast when entries are already shown. Without a network, loadNotices and
 * retryLoad post message 1000 to the weak handler and show the network error.
 */
package net.taltario.activity.user;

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
import net.taltario.adapter.NotificationAdapter;
import net.taltario.application.InitApplication;
import net.taltario.model.NotificationInfo;
import net.taltario.protocol.user.RequestUserNoticeBox;

/**
 * 用户通知
 * 
 */
public class UserNoticeActivity extends BaseActivity {

	CommonLoadingView loadingView;
	CommonErrorView errorView;
	
	NotificationAdapter adapter;
	PullToRefreshListView listView;
	
	/**
	 * Backing list shared with the adapter; change it, then call notifyDataSetChanged.
	 */
	List<NotificationInfo> notifications = new ArrayList<NotificationInfo>();
	
	/**
	 * Next page to request, starting at 1; it increases only when a response brings entries.
	 */
	int pageIndex = 1;
	
	private MessageListener handlerCallback = new NoticeMessageHandler(this);
	/**
	 * Handler messages are delivered to NoticeMessageHandler through WeakHandler.
	 */
	WeakHandler handler = new WeakHandler(handlerCallback);
	
	private PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new NoticeRefreshListener(this);
	private JsonResponseHandler requestCallback = new NoticeResponseHandler(this);
	
	/**
	 * 入口
	 * @param context
	 */
	public static void start(Context context){
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClass(context, UserNoticeActivity.class);
		context.startActivity(intent);
	}
	
	/**
	 * The parameter shadows the field, so the page requested is the argument, not necessarily
	 * pageIndex.
	 */
	void loadNotices(int pageIndex){
		if(NetworkUtil.isNetworkConnected(InitApplication.getInstance())){
			new RequestUserNoticeBox().request(pageIndex, requestCallback);
		} else {
			handler.sendEmptyMessage(1000);
			showLoadError();
		}
	}

	/**
	 * A success with entries is appended and moves pageIndex on; for example, the first page takes
	 * it from 1 to 2. A success with no entries shows a no-more toast if entries exist, or an
	 * empty state without retry otherwise. Failures go to the server-error handling.
	 */
	final void onNoticeResponse(RequestUserNoticeBox.RequestUserNoticeResponse response){
		errorView.setVisibility(View.GONE);
		if(response != null && response.isSuccess()){
			if(response.data != null && response.data.notifications != null && !response.data.notifications.isEmpty()){
				// 第一页时先清空旧数据
				if(pageIndex == 1){
					notifications.clear();
				}
				pageIndex++;
				notifications.addAll(response.data.notifications);
				adapter.notifyDataSetChanged();
			} else if(notifications != null && !notifications.isEmpty()){
				ToastUtil.showDefault(InitApplication.getInstance(), getString(R.string.common_data_no_more));
			} else {
				errorView.iconView.setImageDrawable(getResources().getDrawable(R.drawable.common_icon_empy));
				errorView.titleView.setText(getString(R.string.common_data_empty));
				errorView.messageView.setText(getString(R.string.common_data_empty_alarm));
				errorView.retryButton.setVisibility(View.GONE);
				errorView.setVisibility(View.VISIBLE);
			}
		} else {
			// A null response counts as a plain server error. Only a non-null response can report
			// not-resident, which switches the title, message and button text.
			boolean notResident = response != null && response.isNotResident();
			String title = getString(R.string.common_server_error);
			String message = getString(R.string.common_server_error_alarm);
			String buttonText = getString(R.string.common_refresh);
			if(notResident){
				title = getString(R.string.complete_tip_title);
				message = getString(R.string.complete_tip_desc);
				buttonText = getString(R.string.complete_tip_btn_text);
			}
			if(notifications != null && !notifications.isEmpty()){
				ToastUtil.showDefault(InitApplication.getInstance(), title);
			} else {
				errorView.iconView.setImageDrawable(getResources().getDrawable(R.drawable.common_icon_error));
				errorView.titleView.setText(title);
				errorView.messageView.setText(message);
				errorView.retryButton.setText(buttonText);
				errorView.retryButton.setVisibility(View.VISIBLE);
				// The listener is told whether this is the not-resident case, so the button action
				// can differ.
				errorView.retryButton.setOnClickListener(new NoticeActionClickListener(this, notResident));
				errorView.setVisibility(View.VISIBLE);
			}
		}
		// The loader and the pull-to-refresh state are reset on every path through this method.
		loadingView.setVisibility(View.GONE);
		loadingView.stop();
		listView.onRefreshComplete();
	}
	
	/**
	 * Shows the full error view with a retry button only while nothing is listed; otherwise a
	 * toast leaves the current entries visible.
	 */
	final void showLoadError(){
		if(notifications == null || notifications.isEmpty()){
			errorView.iconView.setImageDrawable(getResources().getDrawable(R.drawable.common_icon_net_error));
			errorView.titleView.setText(getString(R.string.common_net_error));
			errorView.messageView.setText(getString(R.string.common_net_error_alarm));
			errorView.retryButton.setVisibility(View.VISIBLE);
			errorView.retryButton.setOnClickListener(new NoticeClickListener(this));
			errorView.setVisibility(View.VISIBLE);
		} else {
			ToastUtil.showDefault(InitApplication.getInstance(), getString(R.string.common_net_error));
		}
	}

	final void retryLoad(){
		if(NetworkUtil.isNetworkConnected(InitApplication.getInstance())){
			// With a network, setRefreshing starts the list's refresh instead of calling
			// loadNotices directly.
			listView.setRefreshing();
		} else {
			handler.sendEmptyMessage(1000);
			showLoadError();
		}
	}
  
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_notice);
		
		loadingView = (CommonLoadingView) findViewById(R.id.user_notice_loading);
		errorView = (CommonErrorView) findViewById(R.id.user_notice_error);
		
		adapter = new NotificationAdapter(this, notifications);
		listView = (PullToRefreshListView) findViewById(R.id.user_notice_listview);
		// BOTH enables pull-down and pull-up, and both are handled by NoticeRefreshListener.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(refreshListener);
		
		TitleBarView titleBarView = new TitleBarView(this);
		titleBarView.backButton.setVisibility(View.VISIBLE);
		titleBarView.backButton.setImageResource(R.drawable.common_back_icon_selector);
		titleBarView.titleText.setText(R.string.user_my_notice);
		loadingView.setVisibility(View.VISIBLE);
		loadingView.start();
		// Requests page 1, since pageIndex still holds its initial value.
		loadNotices(pageIndex);
	}
	
	
}
