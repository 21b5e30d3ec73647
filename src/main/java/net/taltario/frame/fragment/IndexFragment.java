/*
 * Home tab. A folding pane holds menu buttons above a pull-to-refresh feed whose header carries an
 * ad slider and a paged icon grid. onCreateView builds all of this once and calls loadData.
 * loadData requests the dynamic data when online, and when offline replays the last cached JSON
 * through handleResponse. handleResponse fills the ads, splits the icons into grid pages of eight,
 * refills the feed and caches the raw JSON for offline use. onResume reloads after a city change,
 * retitles the bar from the community name and re-expands the pane.
 */
package net.taltario.frame.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.taltario.http.JsonResponseHandler;
import com.cn.taltario.util.AppInfo;
import com.cn.taltario.util.DensityUtil;
import com.cn.taltario.util.NetworkUtil;
import com.cn.taltario.util.WeakHandler;
import com.cn.taltario.util.MessageListener;
import com.cn.taltario.util.prefs.PrefsHelper;
import com.cn.taltario.view.AdSlideView;
import com.cn.taltario.view.CommonErrorView;
import com.cn.taltario.view.CommonLoadingView;
import com.cn.taltario.view.CompletionCallback;
import com.cn.taltario.view.DefaultGridView;
import com.cn.taltario.view.BottomSheetDialog;
import com.cn.taltario.view.IndexSelectListener;
import com.cn.taltario.view.TitleBarView;
import com.cn.taltario.view.ToastUtil;
import com.cn.taltario.view.folding.FoldingInterpolators;
import com.cn.taltario.view.folding.FoldingUpPaneLayout;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import net.taltario.BaseActivity;
import net.taltario.R;
import net.taltario.adapter.BannerPagerAdapter;
import net.taltario.adapter.FeedListAdapter;
import net.taltario.adapter.HomeIconAdapter;
import net.taltario.application.InitApplication;
import net.taltario.frame.core.BaseFragment;
import net.taltario.model.AdInfo;
import net.taltario.model.HomeIconInfo;
import net.taltario.model.UserFunInfo;
import net.taltario.protocol.index.RequestIndexDynamicBox;
import net.taltario.user.UserSession;

import org.json.JSONObject;

public class IndexFragment extends BaseFragment {

    /**
     * 折叠布局
     */
    FoldingUpPaneLayout drawerLayout;

    /**
     * 顶部栏
     */
    private TitleBarView topBar;

    /**
     * 周边市场按钮
     */
    private View marketView;

    /**
     * 拼车按钮
     */
    private View carShareView;

    /**
     * 周边邻居按钮
     */
    private View neighborView;

    /**
     * 关闭图标按钮
     */
    private View closeIconView;

    /**
     * loading视图
     */
    private CommonLoadingView loadingView;

    /**
     * 错误视图
     */
    private CommonErrorView errorView;

    /**
     * 动态标志
     */
    View dynMarkView;

    /**
     * ListView头部视图
     */
    private View headerView;

    /**
     * ListView底部视图
     */
    private View footerView;

    /**
     * 滚动广告视图
     */
    AdSlideView adSlideView;

    /**
     * ViewPager
     */
    private ViewPager viewPager;
    // 指示器LinearLayout
    private LinearLayout indicatorLayout;

    /**
     * 拨打物业电话dialog
     */
    BottomSheetDialog callDialog;

    /**
     * 下拉列表
     */
    PullToRefreshListView pullListView;
    /**
     * The ListView inside pullListView; header and footer go onto it, while the adapter is set
     * through pullListView.
     */
    private ListView listView;

    private BannerPagerAdapter iconAdapter;
    /**
     * Wraps feeds, so handleResponse refreshes the list by refilling feeds and then notifying.
     */
    private FeedListAdapter feedAdapter;

    /**
     * Holds one DefaultGridView per icon page. It is cleared and rebuilt on each successful
     * response with data, then wrapped in a new BannerPagerAdapter.
     */
    private List<View> pageViews = new ArrayList<View>();
    /**
     * Replaced only when a response carries ads, so an ad-less response keeps the previous ones.
     */
    List<AdInfo> adInfos = new ArrayList<AdInfo>();
    /**
     * All icons from the last response with data; sliceIcons cuts them into pages of eight.
     */
    private List<HomeIconInfo> homeIcons = new ArrayList<HomeIconInfo>();
    private List<UserFunInfo> feeds = new ArrayList<UserFunInfo>();

    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;

    private String cityName = UserSession.getInstance().getCityName();

    /**
     * True until the header, footer and adapter are attached on the first successful response with
     * data.
     */
    private boolean firstLoad = true;
    /**
     * Index of the highlighted indicator dot; setCurrentIndicator keeps it matched with the dot
     * backgrounds.
     */
    private int currentPage = 0;// 当前Icon页
    /**
     * Set from each successful response with data. When it is empty, showCallDialog disables the
     * property-call entry.
     */
    String telephone;// 物业电话

    /**
     * 选中并高亮显示底部小圆点
     *
     * @param position 选中页
     */
    void setCurrentIndicator(int position) {
        // Ignores positions outside the dots and the page that is already current. Example with
        // two dots and currentPage 0: position 1 focuses dot 1, blurs dot 0 and sets currentPage
        // to 1, while position 0 or 2 does nothing. With no dots, every position is ignored.
        if (position < 0 || position > indicatorLayout.getChildCount() - 1 || currentPage == position) {
            return;
        }
        indicatorLayout.getChildAt(position).setBackgroundResource(R.drawable.ad_view_indicator_focus);
        indicatorLayout.getChildAt(currentPage).setBackgroundResource(R.drawable.ad_view_indicator_blur);

        currentPage = position;
    }

    /**
     * 将数据以每页8项进行分割
     *
     * @param icons 数据源
     * @param index 起始索引
     */
    private static List<HomeIconInfo> sliceIcons(List<HomeIconInfo> icons, int index) {
        // Copies up to eight icons starting at index; an index at or past the end gives an empty
        // list. Example: with 11 icons and index 8, the result is icons 8, 9 and 10.
        List<HomeIconInfo> list = new ArrayList<HomeIconInfo>();

        for (int i = index; i < icons.size(); i++) {
            list.add(icons.get(i));
            if (list.size() == 8)
                break;
        }
        return list;
    }

    /**
     * 拨打电话
     */
    static void dial(String number) {
        Intent intent = new Intent();
        // ACTION_DIAL opens the dialer with the number filled in rather than placing the call.
        intent.setAction(Intent.ACTION_DIAL);
        // Needed because the activity is started from the application context, not from an
        // Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse("tel:" + number));
        InitApplication.getInstance().startActivity(intent);
    }

    /**
     * 收起菜单后延时执行操作
     */
    void closeMenuThen(String category) {
        // Expanding the pane is what closes the menu here. The fun page opens 200 ms later.
        drawerLayout.expand();
        // Hides the dynamic mark along with the expand, as onResume does when it re-expands the
        // pane.
        dynMarkView.setVisibility(View.GONE);
        new WeakHandler().postDelayed(new IndexFunRunnable(this, category), 200L);
    }

    /**
     * 显示拨打电话dialog
     */
    void showCallDialog() {
        // Each call drops any earlier dialog reference and builds a fresh dialog on the inherited
        // activity field.
        callDialog = null;
        callDialog = new BottomSheetDialog(activity);
        // Reuses the avatar-chooser layout; its camera, photo and cancel entries are relabeled as
        // community call, property call and cancel.
        View view = LayoutInflater.from(InitApplication.getInstance()).inflate(R.layout.dialog_choose_avatar, null);
        callDialog.addContent(view);
        callDialog.show();
        TextView communityView = (TextView) view.findViewById(R.id.user_avatar_choose_camera);
        TextView propertyView = (TextView) view.findViewById(R.id.user_avatar_choose_photo);
        TextView cancelView = (TextView) view.findViewById(R.id.user_avatar_choose_cancel);
        communityView.setText(InitApplication.getInstance().getString(R.string.make_call_community));
        propertyView.setText(InitApplication.getInstance().getString(R.string.make_call_property));
        // 没有物业电话时禁用
        if (TextUtils.isEmpty(telephone)) {
            propertyView.setEnabled(false);
            propertyView.setTextColor(InitApplication.getInstance().getResources().getColor(R.color.global_text_color_grey_less));
        }
        communityView.setOnClickListener(new IndexPhoneCallClickListener(this));
        // A listener is set even on the disabled property entry, but a disabled view delivers no
        // clicks.
        propertyView.setOnClickListener(new IndexPropertyCallClickListener(this));
        cancelView.setOnClickListener(new IndexDialogDismissListener(this));
    }

    /**
     * 轮播控件回调
     */
    private CompletionCallback adCloseListener = new IndexAdCloseListener(this);

    /**
     * 轮播图片点击
     */
    private IndexSelectListener adClickListener = new IndexBannerClickListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Built only once per instance, so listeners and the first load are not repeated when the
        // view is recreated.
        if (this.container == null) {
            this.container = (ViewGroup) inflater.inflate(R.layout.frame_fragment_index, container, false);

            // The hosting activity must be a BaseActivity, or the cast throws ClassCastException.
            imageLoader = ((BaseActivity) getActivity()).imageLoader;
            displayOptions = ((BaseActivity) getActivity()).displayOptions;

            drawerLayout = (FoldingUpPaneLayout) findViewByIdSafe(R.id.drawer_layout);
            drawerLayout.setEnabled(false);
            // A black pane background and shadow style 4 apply only from Honeycomb on; earlier
            // releases get no pane shadow.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                drawerLayout.getPane().setBackgroundColor(Color.BLACK);
                drawerLayout.getPane().setShadowStyle(4);
            } else {
                drawerLayout.getPane().shadowEnabled = false;
            }

            drawerLayout.getPane().setScrollInterpolator(FoldingInterpolators.DEFAULT);
            // The folded height is the screen height minus dipToPx of 400, or of 420 when the
            // device has a smart bar. Example: if 400 converts to 1200 px on a 1920 px screen, the
            // folded height is 720 px.
            if (AppInfo.hasSmartBar()) {
                drawerLayout.setFoldedHeight(AppInfo.getScreenHeight() - DensityUtil.dipToPx(InitApplication.getInstance(), 20 + 400));
            } else {
                drawerLayout.setFoldedHeight(AppInfo.getScreenHeight() - DensityUtil.dipToPx(InitApplication.getInstance(), 400));
            }

            marketView = findViewByIdSafe(R.id.index_menu_market);
            carShareView = findViewByIdSafe(R.id.index_menu_car_share);
            neighborView = findViewByIdSafe(R.id.index_menu_neighbor);
            closeIconView = findViewByIdSafe(R.id.index_menu_close_icon);
            loadingView = (CommonLoadingView) findViewByIdSafe(R.id.index_loading);
            errorView = (CommonErrorView) findViewByIdSafe(R.id.index_error);
            dynMarkView = findViewByIdSafe(R.id.index_dyn_mark);

            //ListView header
            headerView = LayoutInflater.from(InitApplication.getInstance()).inflate(R.layout.index_bottom_list_header, null);
            // The icon pager and its dot indicator sit in the list header, not in the fragment
            // layout, so they scroll with the feed.
            viewPager = (ViewPager) headerView.findViewById(R.id.index_bottom_list_header_icon);
            indicatorLayout = (LinearLayout) headerView.findViewById(R.id.index_bottom_list_header_icon_indicator);
            // pageChangeListener is a field initializer, so it is already set when this runs even
            // though it is declared further down.
            viewPager.setOnPageChangeListener(pageChangeListener);

            //ListView footer
            footerView = LayoutInflater.from(InitApplication.getInstance()).inflate(R.layout.common_list_footer, null);

            adSlideView = (AdSlideView) headerView.findViewById(R.id.index_bottom_list_header_ad);
            // Starts hidden; handleResponse makes it visible only when the response has ads whose
            // URL list is non-empty.
            adSlideView.hide();

            pullListView = (PullToRefreshListView) findViewByIdSafe(R.id.index_dyn_listview);
            // Refresh only by pulling down from the top of the list.
            pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            listView = pullListView.getRefreshableView();
            // The shared uiHandler is already built here, because field initializers run before
            // onCreateView.
            feedAdapter = new FeedListAdapter(InitApplication.getInstance(), this.uiHandler, feeds, imageLoader, displayOptions);

            topBar = new TitleBarView(this.container);
            // A 12 dp padding, converted to pixels, on every side of the reused back button.
            int padding = DensityUtil.dipToPx(InitApplication.getInstance(), 12);
            topBar.backButton.setPadding(padding, padding, padding, padding);
            topBar.backButton.setVisibility(View.VISIBLE);
            topBar.backButton.setImageResource(R.drawable.community_fun);
            topBar.backButton.setOnClickListener(new IndexMarkToggleClickListener(IndexFragment.this));
            topBar.moreIcon.setVisibility(View.VISIBLE);
            topBar.moreIcon.setImageResource(R.drawable.make_call_icon);
            topBar.moreIcon.setOnClickListener(new IndexMoreClickListener(IndexFragment.this));
            topBar.titleText.setText(R.string.main_tab_home);

            pullListView.setOnRefreshListener(refreshListener);
            marketView.setOnClickListener(clickListener);
            carShareView.setOnClickListener(clickListener);
            neighborView.setOnClickListener(clickListener);
            closeIconView.setOnClickListener(clickListener);
            // The same clickListener instance serves all five menu and mark views.
            dynMarkView.setOnClickListener(clickListener);

            // Both callbacks are field initializers created along with this fragment.
            adSlideView.itemClickListener = adClickListener;
            adSlideView.closeListener = adCloseListener;

            loadingView.setVisibility(View.VISIBLE);
            loadingView.start();
            loadData();
        }

        // A view may have only one parent, so the reused container is detached before it is
        // returned.
        ViewParent vp = this.container.getParent();

        if ((vp != null) && (vp instanceof ViewGroup)) {
            ((ViewGroup) vp).removeView(this.container);
        }
        return this.container;
    }

    void loadData() {
        // When online, the result goes to requestListener. When offline, uiHandler first receives
        // message 100, and then the cached JSON is consulted.
        if (NetworkUtil.isNetworkAvailable(InitApplication.getInstance())) { // 侦测到网络服务可用
            RequestIndexDynamicBox request = new RequestIndexDynamicBox();
            request.request(requestListener);
        } else { // 未侦测到网络服务可用
            uiHandler.sendEmptyMessage(100);

            //提取数据缓存
            String dataJson = PrefsHelper.getInstance(InitApplication.getInstance(),
                    "community_index_data").getString("community_index_list_data", "");

            // The cache is replayed only while the feed is empty. The replay passes null jsonData
            // to handleResponse, so the cached text is not written back.
            if (!TextUtils.isEmpty(dataJson) && (feeds == null || feeds.isEmpty())) { //缓存数据
                // Gson throws JsonSyntaxException on malformed cached text, and nothing here
                // catches it.
                RequestIndexDynamicBox.RequestIndexDynamicResponse response = new Gson().fromJson(dataJson, RequestIndexDynamicBox.RequestIndexDynamicResponse.class);

                handleResponse(response, null);
            } else {
                // Offline with no usable cache: the network-error view with retry appears if no
                // feed is shown; otherwise only a toast appears.
                if (feeds == null || feeds.isEmpty()) {
                    errorView.iconView.setImageDrawable(getAppDrawable(R.drawable.common_icon_net_error));
                    errorView.titleView.setText(InitApplication.getInstance().getString(R.string.common_net_error));
                    errorView.messageView.setText(InitApplication.getInstance().getString(R.string.common_net_error_alarm));
                    errorView.retryButton.setVisibility(View.VISIBLE);
                    errorView.retryButton.setOnClickListener(new IndexRefreshClickListener(IndexFragment.this));
                    errorView.setVisibility(View.VISIBLE);
                } else {
                    ToastUtil.showDefault(InitApplication.getInstance(), InitApplication.getInstance().getString(R.string.common_net_error));
                }
            }

        }
    }

    /**
     * Declared before uiHandler because Java runs field initializers in textual order; in the
     * other order the WeakHandler would receive null.
     */
    private MessageListener handler = new IndexMessageHandler(this);

    private WeakHandler uiHandler = new WeakHandler(handler);


    /**
     * 周边按钮点击
     */
    private View.OnClickListener clickListener = new IndexMenuClickListener(this);

    /**
     * 下拉列表监听
     */
    private PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new IndexPullToRefreshListener(this);

    /**
     * jsonData is the raw response to cache, or null when replaying the cache from loadData.
     */
    void handleResponse(RequestIndexDynamicBox.RequestIndexDynamicResponse response, JSONObject jsonData) {
        errorView.setVisibility(View.GONE);
        if (response != null && response.isSuccess()) {
            if (response.data != null) {
                // Overwritten even with null or empty, which disables the property-call entry in
                // the next dialog.
                telephone = response.data.telephone;
                //广告
                if (response.data.ads != null && !response.data.ads.isEmpty()) {
                    // Ads and the slider are updated only when the response has ads; otherwise the
                    // previous ads and slider state remain.
                    adInfos.clear();
                    adInfos.addAll(response.data.ads);

                    List<String> ads = response.data.getAdUrls();

                    // getAdUrls can still be empty after adInfos was refilled, and in that case
                    // the slider is hidden.
                    if (ads == null || ads.isEmpty()) {
                        adSlideView.setVisibility(View.GONE);
                    } else {
                        adSlideView.setData(ads, imageLoader, displayOptions);
                        adSlideView.setVisibility(View.VISIBLE);
                    }
                }

                //ICON
                List<HomeIconInfo> homeIcons = response.data.homeIcons;
                // Icons and pages are cleared on every successful response with data, before the
                // new list is checked.
                this.homeIcons.clear();
                pageViews.clear();

                if (homeIcons != null && !homeIcons.isEmpty()) {
                    //设置第一页展示
                    setCurrentIndicator(0);

                    this.homeIcons.addAll(homeIcons);

                    //创建包含ICON的每页GridView
                    DefaultGridView gridViewPart1 = new DefaultGridView(InitApplication.getInstance());
                    gridViewPart1.setAdapter(new HomeIconAdapter(InitApplication.getInstance(), sliceIcons(this.homeIcons, 0), imageLoader, displayOptions));
                    gridViewPart1.setNumColumns(4);
                    pageViews.add(gridViewPart1);

                    // At most two pages are built, so only the first sixteen icons can be shown.
                    // Example: with 20 icons, page one holds 0–7 and page two holds 8–15.
                    if (this.homeIcons.size() > 8) {
                        DefaultGridView gridViewPart2 = new DefaultGridView(InitApplication.getInstance());
                        gridViewPart2.setAdapter(new HomeIconAdapter(InitApplication.getInstance(), sliceIcons(this.homeIcons, 8), imageLoader, displayOptions));
                        gridViewPart2.setNumColumns(4);
                        pageViews.add(gridViewPart2);

                        indicatorLayout.setVisibility(View.VISIBLE);
                        // Applies the focus background to the dot at currentPage, which the
                        // earlier call has set to 0 where possible.
                        indicatorLayout.getChildAt(currentPage).setBackgroundResource(R.drawable.ad_view_indicator_focus);
                    } else {
                        // A single page needs no indicator.
                        indicatorLayout.setVisibility(View.GONE);
                    }
                    viewPager.setVisibility(View.VISIBLE);
                    // A new pager adapter over pageViews each time, rather than notifying the old
                    // one.
                    iconAdapter = new BannerPagerAdapter(pageViews);
                    viewPager.setAdapter(iconAdapter);
                } else {
                    viewPager.setVisibility(View.GONE);
                    indicatorLayout.setVisibility(View.GONE);
                }

                //FEEDS
                if (firstLoad) {
                    // The header, footer and adapter are attached only on the first response;
                    // header and footer come before the adapter, as ListView requires on older
                    // Android releases.
                    listView.addHeaderView(headerView);
                    listView.addFooterView(footerView);
                    pullListView.setAdapter(feedAdapter);
                    firstLoad = false;
                }

                feeds.clear();
                // response.data.feeds must be non-null, since addAll throws NullPointerException
                // on null.
                feeds.addAll(response.data.feeds);
                feedAdapter.notifyDataSetChanged();

                // Only live responses carry jsonData, so only they refresh the offline cache.
                if (jsonData != null) {
                    //保存缓存
                    PrefsHelper.getInstance(InitApplication.getInstance(), "community_index_data")
                            .putString("community_index_list_data", jsonData.toString());
                }

            } else {
                // A success without data shows the empty state when no feed is shown; otherwise it
                // shows a no-more-data toast.
                if (feeds == null || feeds.isEmpty()) {
                    errorView.iconView.setImageDrawable(getAppDrawable(R.drawable.common_icon_empy));
                    errorView.titleView.setText(InitApplication.getInstance().getString(R.string.common_data_empty));
                    errorView.messageView.setText(InitApplication.getInstance().getString(R.string.common_data_empty_alarm));
                    errorView.retryButton.setVisibility(View.GONE);
                    errorView.setVisibility(View.VISIBLE);
                } else {
                    ToastUtil.showDefault(InitApplication.getInstance(), InitApplication.getInstance().getString(R.string.common_data_no_more));
                }
            }
        } else {
            // A null or failed response gets the error screen with reload only when the feed is
            // empty; otherwise it gets just a toast.
            if (feeds == null || feeds.isEmpty()) {
                errorView.iconView.setImageDrawable(getAppDrawable(R.drawable.common_icon_error));
                errorView.titleView.setText(InitApplication.getInstance().getString(R.string.common_server_error));
                errorView.messageView.setText(InitApplication.getInstance().getString(R.string.common_server_error_alarm));
                errorView.retryButton.setVisibility(View.VISIBLE);
                errorView.retryButton.setOnClickListener(new IndexReloadClickListener(IndexFragment.this));
                errorView.setVisibility(View.VISIBLE);
            } else {
                ToastUtil.showDefault(InitApplication.getInstance(), InitApplication.getInstance().getString(R.string.common_server_error));
            }
        }

        // Runs after every branch, including a cache replay, so any pull refresh ends and the
        // loading view stops.
        pullListView.onRefreshComplete();
        loadingView.setVisibility(View.GONE);
        loadingView.stop();
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new IndexPageChangeListener(IndexFragment.this);

    /**
     * 数据内容请求及反馈处理类
     */
    private JsonResponseHandler requestListener = new IndexDynamicResponseHandler(IndexFragment.this);

    @Override
    public void onPause() {
        super.onPause();
        // Stops auto-scrolling only while the slider is shown; onResume restarts it under the same
        // test.
        if (adSlideView.getVisibility() == View.VISIBLE)
            adSlideView.stopAutoScroll();
    }

    @Override
    public void onResume() {
        super.onResume();
        String cname = UserSession.getInstance().getCityName();
        // Reloads only when a city was remembered and the session city differs; an empty
        // remembered city is just replaced.
        if (!cname.equals(cityName) && !TextUtils.isEmpty(cityName)) {
            loadData();
        }
        cityName = cname;
        // The community name, when set, replaces the default home title.
        if (!TextUtils.isEmpty(UserSession.getInstance().getCommunityName())) {
            topBar.titleText.setText(UserSession.getInstance().getCommunityName());
        } else {
            topBar.titleText.setText(R.string.main_tab_home);
        }

        // Re-expands a pane left folded and hides the dynamic mark, as closeMenuThen does.
        if (drawerLayout != null && !drawerLayout.isExpanded()) {
            drawerLayout.expand();
            dynMarkView.setVisibility(View.GONE);
        }

        if (adSlideView.getVisibility() == View.VISIBLE)
            adSlideView.startAutoScroll();
    }

}
