/*
 * Shows the detail feed for one UserFunInfo passed in the launch intent, loading it page by page
 * into a pull-to-refresh list. onCreate reads that info and then does one of two things: it shows
 * the empty view, or it starts the loading animation and calls requestFeedDetail. The network
 * reply to that request ends in handleFeedDetailResponse. The page counter, feedList and the
 * loading, error and list views are shared between the activity and the static handler methods,
 * which take the activity as an argument. feedList is the same list the adapter draws, so changing
 * it and calling notifyDataSetChanged is what updates the screen.
 */
package net.taltario.activity.index;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import net.taltario.adapter.FeedDetailAdapter;
import net.taltario.application.InitApplication;
import net.taltario.model.UserFunInfo;
import net.taltario.protocol.index.RequestIndexFeedDetailBox;
import net.taltario.protocol.index.RequestIndexFeedDetailBox.FeedDetailDay;
import net.taltario.protocol.index.RequestIndexFeedDetailBox.RequestFeedDetailResponse;

/**
 * 
 * 物业资讯详情
 *
 */
public class IndexFeedDetailActivity extends BaseActivity {
    
    CommonLoadingView loadingView; // 加载布局
    CommonErrorView errorView; // 错误处理布局
    PullToRefreshListView listView; // 下拉刷新列表
    FeedDetailAdapter adapter; // 物业资讯列表适配器
    private UserFunInfo funInfo;
    /**
     * Handed to the adapter in onCreate and never replaced, only cleared and appended to, so the
     * adapter always sees the current items.
     */
    List<FeedDetailDay> feedList = new ArrayList<FeedDetailDay>(); 	// 物业资讯数据列表
    /**
     * Page the next request is for; it starts at 1 and goes up by one after each non-empty
     * successful reply. A value of 1 also tells the reply handler to replace the list instead of
     * appending to it.
     */
    int page = 1; // 当前加载的数据页
    
    /**
     * 开启物业详情的界面
     * @param context
     * @param funInfo
     */
    public static void start(Context context, UserFunInfo funInfo) {
        Intent intent = new Intent();
        // NEW_TASK lets callers start this screen from a context that is not an activity, such as
        // the application.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(context, IndexFeedDetailActivity.class);
        // Read back in onCreate with getSerializableExtra under the same key.
        intent.putExtra("userFunInfo", funInfo);
        context.startActivity(intent);
    }

    /**
     * 处理物业资讯详情的请求结果
     */
    static void handleFeedDetailResponse(IndexFeedDetailActivity activity, RequestFeedDetailResponse response) {
        // The error view is hidden first so that only the branch below that needs it shows it
        // again.
        activity.errorView.setVisibility(View.GONE);
        if (response != null && response.isSuccess()) {
            if (response.data != null && !response.data.isEmpty()) {
                // On the first page the old items are dropped, so a reload replaces the list
                // instead of doubling it.
                if (activity.page == 1) {
                    activity.feedList.clear();
                }
                activity.page++;
                activity.feedList.addAll(response.data);
                activity.adapter.notifyDataSetChanged();
                if (activity.adapter.getCount() > 0) {
                    // 滚动到列表末尾
                    PullToRefreshBase refreshView = activity.listView;
                    int count = activity.adapter.getCount();
                    // Position count is one past the last item, so selecting it moves the list to
                    // its bottom; the instanceof check guards the cast on the inner view.
                    if (refreshView.getRefreshableView() instanceof ListView) {
                        ((ListView) refreshView.getRefreshableView()).setSelection(count);
                    }
                }
            } else {
                // A successful but empty reply shows the empty view if nothing is loaded yet, or a
                // no-more-data toast otherwise.
                activity.showEmptyState();
            }
        } else if (activity.feedList != null && !activity.feedList.isEmpty()) {
            ToastUtil.showDefault(InitApplication.getInstance(), activity.getString(R.string.common_server_error));
        } else {
            activity.errorView.iconView.setImageDrawable(
                    activity.getResources().getDrawable(R.drawable.common_icon_error));
            activity.errorView.titleView.setText(activity.getString(R.string.common_server_error));
            activity.errorView.messageView.setText(activity.getString(R.string.common_server_error_alarm));
            activity.errorView.retryButton.setVisibility(View.VISIBLE);
            activity.errorView.retryButton.setOnClickListener(new FeedDetailReloadListener(activity));
            activity.errorView.setVisibility(View.VISIBLE);
        }
        // Runs on every outcome so the loading animation and the pull-to-refresh indicator are
        // always ended.
        activity.loadingView.setVisibility(View.GONE);
        activity.loadingView.stop();
        activity.listView.onRefreshComplete();
    }

    /**
     * 重置当前数据页
     */
    static int resetPage(IndexFeedDetailActivity activity) {
        // Stores the new page value and also returns it.
        activity.page = 1;
        return 1;
    }

    /**
     * Field initializers hand this to the listeners while the activity is still being built; the
     * listeners are only used once onCreate runs.
     */
    private MessageListener handlerCallback = new FeedDetailMessageHandler(this); // 消息处理
    private WeakHandler messageHandler = new WeakHandler(this.handlerCallback);
    
    private PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = 
            new FeedDetailRefreshListener(this); // 列表刷新监听
    
    
	/**
	 * 启动服务获取物业资讯详情的数据
	 */
	final void requestFeedDetail() {
        if(NetworkUtil.isNetworkAvailable(InitApplication.getInstance())) {
            RequestIndexFeedDetailBox feedDetailReq = new RequestIndexFeedDetailBox();
            // Needs funInfo to be non-null; onCreate only calls this when the intent supplied one.
            // The reply goes to requestCallback.
            feedDetailReq.request(funInfo.feedId, funInfo.feedType, funInfo.feedCity, requestCallback);
        } else {
            // Without a network no request is made. Message 1000 goes to the handler, and the user
            // sees the error view if nothing is loaded or a toast if items are already shown.
            this.messageHandler.sendEmptyMessage(1000);
            if (feedList == null || feedList.isEmpty()) {
                this.errorView.iconView.setImageDrawable(
                        getResources().getDrawable(R.drawable.common_icon_net_error));
                this.errorView.titleView.setText(getString(R.string.common_net_error));
                this.errorView.messageView.setText(getString(R.string.common_net_error_alarm));
                this.errorView.retryButton.setVisibility(View.VISIBLE);
                this.errorView.retryButton.setOnClickListener(new FeedDetailRetryListener(this));
                this.errorView.setVisibility(View.VISIBLE);
            } else {
                ToastUtil.showDefault(InitApplication.getInstance(), getString(R.string.common_net_error));
            }
        }
    }
	
	/**
	 * 物业资讯详情界面展示空白
	 */
	final void showEmptyState() {
        if (feedList == null || feedList.isEmpty()) {
            this.errorView.iconView.setImageDrawable(
                    getResources().getDrawable(R.drawable.common_icon_empy));
            this.errorView.titleView.setText(getString(R.string.common_data_empty));
            this.errorView.messageView.setText(getString(R.string.common_data_empty_alarm));
            this.errorView.retryButton.setVisibility(View.GONE);
            this.errorView.setVisibility(View.VISIBLE);
        } else {
            ToastUtil.showDefault(InitApplication.getInstance(), getString(R.string.common_data_no_more));
        }
    }
	
	private JsonResponseHandler requestCallback = new FeedDetailResponseHandler(this); // 服务请求回调，结果处理

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With request code 1012 and a positive result code, the result code itself is taken as an
        // item id and added to the adapter's liked ids; for example, result 42 adds 42L.
        if (requestCode == 1012 && resultCode > 0) {
            long likedId = Long.valueOf(String.valueOf(resultCode));
            adapter.likedIds.add(likedId);
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index_feed_detail);
        Intent intent = getIntent();
        if (intent != null) {
            funInfo = (UserFunInfo) intent.getSerializableExtra("userFunInfo");
        }
        
        loadingView = (CommonLoadingView) findViewById(R.id.feed_detail_loading);
        errorView = (CommonErrorView) findViewById(R.id.feed_detail_error);
        // The adapter gets feedList itself, so later changes to that list show after
        // notifyDataSetChanged.
        adapter = new FeedDetailAdapter(this, feedList, imageLoader, displayOptions);
        listView = (PullToRefreshListView) findViewById(R.id.feed_detail_pull_listview);
        // Only pulling down from the top of the list fires refreshListener.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(refreshListener);

        TitleBarView titlebar = new TitleBarView(this);
        titlebar.backButton.setVisibility(View.VISIBLE);
        titlebar.backButton.setImageResource(R.drawable.common_back_icon_selector);
        // Falls back to a fixed title when the info or its title is missing.
        if(funInfo != null && !TextUtils.isEmpty(funInfo.title)) {
        	titlebar.titleText.setText(funInfo.title);
        } else {
        	titlebar.titleText.setText( R.string.property_news);
        }
        // With no info there is nothing to request, so the empty view is shown at once.
        if(funInfo == null) {
        	showEmptyState();
        }else {
        	this.loadingView.setVisibility(View.VISIBLE);
        	this.loadingView.start();
        	requestFeedDetail();
        }
    }

}
