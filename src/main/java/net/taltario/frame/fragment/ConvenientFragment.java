/*
 * Convenience tab. On its first view creation it builds a list with a header of eight category
 * buttons and a footer, shows the loading view and calls loadData. loadData either starts the list
 * request or, when offline, shows an error screen or a toast. handleResponse fills the shared
 * items list and attaches the header, footer and adapter when data first arrives. onResume reloads
 * when the session city has changed. The inflated container survives view recreation and is
 * detached from any old parent before it is returned.
 */
package net.taltario.frame.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ListView;

import com.cn.taltario.http.JsonResponseHandler;
import com.cn.taltario.view.CommonErrorView;
import com.cn.taltario.view.CommonLoadingView;
import com.cn.taltario.view.TitleBarView;
import com.cn.taltario.view.ToastUtil;
import com.cn.taltario.util.NetworkUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import net.taltario.BaseActivity;
import net.taltario.R;
import net.taltario.activity.convenient.ConvenientDaZhongActivity;
import net.taltario.adapter.ConvenientAdapter;
import net.taltario.application.InitApplication;
import net.taltario.frame.core.BaseFragment;
import net.taltario.model.ConvenientItemInfo;
import net.taltario.protocol.convenient.RequestConvenientListBox;
import net.taltario.protocol.convenient.RequestConvenientListBox.RequestConvenientResponse;
import net.taltario.user.UserSession;

/**
 * 便民
 */
public class ConvenientFragment extends BaseFragment {

    CommonLoadingView loadingView;// loading
    CommonErrorView errorView;
    ListView listView;
    View headerView;
    View footerView;
    /**
     * Built over items, so clearing and refilling items and then calling notifyDataSetChanged
     * updates the list without a new adapter.
     */
    ConvenientAdapter adapter;

    /**
     * Taken from the hosting BaseActivity in onCreateView; null before then.
     */
    public ImageLoader imageLoader;
    public DisplayImageOptions displayOptions;

    /**
     * 数据Model
     */
    List<ConvenientItemInfo> items = new ArrayList<ConvenientItemInfo>();

    /**
     * 美食按钮
     */
    private View goodFoodView;
    /**
     * 酒店按钮
     */
    private View hotelView;
    /**
     * 亲子游乐按钮
     */
    private View familyView;
    /**
     * 休闲娱乐按钮
     */
    private View relaxView;
    /**
     * 保洁按钮
     */
    private View cleanView;
    /**
     * 快递按钮
     */
    private View expressView;
    /**
     * 开锁按钮
     */
    private View unlockView;
    /**
     * 医院按钮
     */
    private View hospitalView;

    /**
     * City seen at construction; onResume compares the session city against it to decide whether
     * to reload.
     */
    private String cityName = UserSession.getInstance().getCityName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view tree is built only once per instance, so listeners and the first load are not
        // set up again when the view is recreated.
        if (this.container == null) {
            this.container = (ViewGroup) inflater.inflate(R.layout.frame_fragment_convenient, container, false);

            // The hosting activity must be a BaseActivity, or the cast throws ClassCastException.
            this.imageLoader = ((BaseActivity) getActivity()).imageLoader;
            this.displayOptions = ((BaseActivity) getActivity()).displayOptions;

            listView = (ListView) findViewByIdSafe(R.id.convenient_list_lv);
            // The adapter is created now but attached in handleResponse, after the header and
            // footer, once the first non-empty list arrives.
            adapter = new ConvenientAdapter(InitApplication.getInstance(), items, imageLoader, displayOptions);

            // Inflated without a parent because they are added to the ListView later, not to a
            // layout.
            footerView = LayoutInflater.from(InitApplication.getInstance()).inflate(R.layout.common_list_footer, null);
            headerView = LayoutInflater.from(InitApplication.getInstance()).inflate(R.layout.convenient_list_top_ly, null);
            goodFoodView = headerView.findViewById(R.id.convenient_good_food);
            hotelView = headerView.findViewById(R.id.convenient_hotel);
            familyView = headerView.findViewById(R.id.convenient_family);
            relaxView = headerView.findViewById(R.id.convenient_relax);
            cleanView = headerView.findViewById(R.id.convenient_clean);
            expressView = headerView.findViewById(R.id.convenient_express);
            unlockView = headerView.findViewById(R.id.convenient_unlock);
            hospitalView = headerView.findViewById(R.id.convenient_hispital);

            // Loading and error views are part of the fragment layout and overlay the list area.
            loadingView = (CommonLoadingView) findViewByIdSafe(R.id.convenient_loading);
            errorView = (CommonErrorView) findViewByIdSafe(R.id.convenient_error);

            TitleBarView topBar = new TitleBarView(this.container);
            topBar.backButton.setVisibility(View.GONE);
            topBar.titleText.setText(InitApplication.getInstance().getString(R.string.main_tab_convenient));

            goodFoodView.setOnClickListener(clickListener);
            hotelView.setOnClickListener(clickListener);
            familyView.setOnClickListener(clickListener);
            relaxView.setOnClickListener(clickListener);
            cleanView.setOnClickListener(clickListener);
            expressView.setOnClickListener(clickListener);
            unlockView.setOnClickListener(clickListener);
            hospitalView.setOnClickListener(clickListener);

            loadingView.setVisibility(View.VISIBLE);
            loadingView.start();
            loadData();
        }

        // A view can have only one parent, so the reused container is removed from its previous
        // parent. Returning it while still attached would make the framework's addView throw
        // IllegalStateException.
        ViewParent vp = this.container.getParent();

        if ((vp != null) && (vp instanceof ViewGroup)) {
            ((ViewGroup) vp).removeView(this.container);
        }
        return this.container;
    }

    void loadData() {
        // When online, the request reports its outcome to requestListener. When offline, the full
        // error screen with a retry button appears only if nothing is listed yet; otherwise a
        // toast leaves the current list visible.
        if (NetworkUtil.isNetworkAvailable(InitApplication.getInstance())) { // 侦测到网络服务可用
            RequestConvenientListBox request = new RequestConvenientListBox();
            request.request(requestListener);
        } else {
            if (items == null || items.isEmpty()) {
                errorView.iconView.setImageDrawable(getAppDrawable(R.drawable.common_icon_net_error));
                errorView.titleView.setText(InitApplication.getInstance().getString(R.string.common_net_error));
                errorView.messageView.setText(InitApplication.getInstance().getString(R.string.common_net_error_alarm));
                errorView.retryButton.setVisibility(View.VISIBLE);
                // The offline retry uses ConvenientRetryClickListener, while the server-error path
                // in handleResponse uses ConvenientReloadClickListener.
                errorView.retryButton.setOnClickListener(new ConvenientRetryClickListener(ConvenientFragment.this));
                errorView.setVisibility(View.VISIBLE);
            } else {
                ToastUtil.showDefault(InitApplication.getInstance(), InitApplication.getInstance().getString(R.string.common_net_error));
            }
        }
    }

    /**
     * 打开便民分类页面
     */
    static void openCategory(String category) {
        // Uses the application instance as the context rather than the hosting activity.
        ConvenientDaZhongActivity.start(InitApplication.getInstance(), category);
    }

    /**
     * 处理便民列表请求结果
     */
    void handleResponse(RequestConvenientResponse response) {
        // Hidden first so that each branch below decides on its own whether the error view shows.
        errorView.setVisibility(View.GONE);
        if (response != null && response.isSuccess()) {
            if (response.data != null && response.data.life != null && !response.data.life.isEmpty()) {
                // 首次有数据时添加头尾视图
                if (items.isEmpty()) {
                    listView.addHeaderView(headerView);
                    listView.addFooterView(footerView);
                    listView.setAdapter(adapter);
                }
                // Replaces the previous contents rather than appending to them.
                items.clear();
                items.addAll(response.data.life);
                adapter.notifyDataSetChanged();
            } else {
                // A successful but empty response shows the empty state without retry, whether or
                // not items still holds an earlier list.
                errorView.iconView.setImageDrawable(getAppDrawable(R.drawable.common_icon_empy));
                errorView.titleView.setText(InitApplication.getInstance().getString(R.string.common_data_empty));
                errorView.messageView.setText(InitApplication.getInstance().getString(R.string.common_data_empty_alarm));
                errorView.retryButton.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
            }
        } else {
            // A null or failed response gets the full error screen with reload only when nothing
            // is listed; otherwise it gets only a toast.
            if (items == null || items.isEmpty()) {
                errorView.iconView.setImageDrawable(getAppDrawable(R.drawable.common_icon_error));
                errorView.titleView.setText(InitApplication.getInstance().getString(R.string.common_server_error));
                errorView.messageView.setText(InitApplication.getInstance().getString(R.string.common_server_error_alarm));
                errorView.retryButton.setVisibility(View.VISIBLE);
                errorView.retryButton.setOnClickListener(new ConvenientReloadClickListener(ConvenientFragment.this));
                errorView.setVisibility(View.VISIBLE);
            } else {
                ToastUtil.showDefault(InitApplication.getInstance(), InitApplication.getInstance().getString(R.string.common_server_error));
            }
        }
        // Runs after every branch, so the loading indicator stops whatever the outcome.
        loadingView.setVisibility(View.GONE);
        loadingView.stop();
    }

    /**
     * 便民菜单按钮点击
     */
    private View.OnClickListener clickListener = new ConvenientCategoryClickListener(this);

    /**
     * 便民列表请求
     */
    private JsonResponseHandler requestListener = new ConvenientListResponseHandler(this);

    @Override
    public void onResume() {
        super.onResume();
        String cname = UserSession.getInstance().getCityName();

        // Reloads only when a city was remembered and it differs from the session city. Example:
        // with cityName "A" and session "B", loadData runs. An empty remembered city just adopts
        // the new one without loading.
        if (!cname.equals(cityName) && !TextUtils.isEmpty(cityName)) {
            loadData();
        }

        // Updated after the check so the next resume compares against this city.
        cityName = cname;
    }
}
