/*
 * Shows a web page in a WebView built in onCreate, taking its source from the launching intent: an
 * app-link Uri's uid parameter, an AdInfo, a UserFunInfo detail, raw HTML or a plain URL.
 * refreshContent picks the source, and loadUrl appends the common parameters.
 * CommonBrowseWebViewClient switches between the loading, error and page views using
 * receivedError, which refreshContent clears before each load. When showAction is set, the share,
 * comment and like bar is bound, the page loads in onResume instead, and a successful like stores
 * the item id that finish returns as the result code.
 */
package net.taltario.activity.browse;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.taltario.http.JsonResponseHandler;
import com.cn.taltario.util.MessageListener;
import com.cn.taltario.util.NetworkUtil;
import com.cn.taltario.util.WeakHandler;
import com.cn.taltario.view.CommonErrorView;
import com.cn.taltario.view.CommonLoadingView;
import com.cn.taltario.view.ToastUtil;
import com.cn.taltario.view.TitleBarView;
import com.google.gson.Gson;

import net.taltario.R;
import net.taltario.user.UserSession;
import net.taltario.application.InitApplication;
import net.taltario.model.AdInfo;
import net.taltario.model.UserFunInfo;
import net.taltario.protocol.CommonParams;
import net.taltario.protocol.index.RequestIndexSupportBox;

/** 通用网页浏览页面 */
public class CommonBrowseActivity extends Activity {
    /**
     * Only the scheme of this Uri is used; onCreate compares it with the scheme of the incoming
     * intent data.
     */
    private static final Uri PROFILE_URI = Uri.parse("example.app://app_profile");

    /** 标题栏 */
    private TitleBarView titleBar;
    /** 广告信息 */
    private AdInfo adInfo;
    UserFunInfo userFunInfo;
    /** HTML的页面标题 */
    private String title;
    /** HTML的页面内容 */
    private String htmlContent;
    /** HTML的页面地址 */
    private String htmlUrl;
    /** 是否显示标题栏  */
    private boolean showTitle = true;
    /** 是否显示操作按钮 */
    private boolean showAction = false;
    /** 提示框 */
    CommonErrorView errorView;
    /** 加载框 */
    CommonLoadingView loadingView;
    /**
     * Result code handed back in finish; stays 0 unless a like succeeds, and then holds
     * userFunInfo.id.
     */
    Long resultCode = 0L;
    /**
     * Set by the WebViewClient when a load fails and read in onPageFinished; cleared at the start
     * of every refresh so an earlier failure does not hide a new page.
     */
    boolean receivedError = false;
    LinearLayout container;
    WebView webView;
    private JsBridge jsBridge;
    private MessageListener messageHandler = new CommonBrowseHandler(this);
   /**
    * Messages posted here reach CommonBrowseHandler, where what 1013 calls refreshContent.
    */
   WeakHandler uiHandler = new WeakHandler(messageHandler);
    private WebViewClient webViewClient = new CommonBrowseWebViewClient(this);
    JsonResponseHandler requestListener = new BrowseResponseHandler(this);

    // 底部操作按钮
    private View shareButton;
    private View commentButton;
    private View supportButton;
    private ImageView supportIcon;
    private TextView supportCountText;
    private TextView commentCountText;

    /**
     * Loads from the first source present, in the order ad, dynamic, inline HTML, URL, and loads
     * nothing if none is set. Without network it fills the error view with the network-error texts
     * and a retry button instead.
     */
    final void refreshContent() {
        if (NetworkUtil.isNetworkAvailable(this)) {
            receivedError = false;
            if (adInfo != null) { // 广告详情:点击直接进入链接 
                title = adInfo.title;
                loadUrl(adInfo.link);
            } else if (userFunInfo != null) { // 动态详情
                // With the action bar shown, onResume loads this URL, so loading it here as well
                // would load it twice.
                if (!showAction) {
                    loadUrl(userFunInfo.detailUrl);
                }
            } else if (!TextUtils.isEmpty(htmlContent)) {
                // 直接加载HTML内容
                webView.loadDataWithBaseURL(null, htmlContent, "text/html", "UTF-8", null);
            } else if (!TextUtils.isEmpty(htmlUrl)) {
                // 地址加载内容
                loadUrl(htmlUrl);
            }
            // The ad's title overrides the intent title; with only a URL or HTML the intent title
            // is used, which may be null.
            titleBar.titleText.setText(title);
        } else {
            errorView.iconView.setImageDrawable(getResources().getDrawable(R.drawable.common_icon_net_error));
            errorView.titleView.setText(getString(R.string.common_net_error));
            errorView.messageView.setText(getString(R.string.common_net_error_alarm));
            errorView.retryButton.setVisibility(View.VISIBLE);
            errorView.retryButton.setOnClickListener(new RetryLoadClickListener(this));
            errorView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 使用URL打开通用浏览界面
     * 
     * @param context
     * @param htmlUrl HTML页面地址
     * @param htmlTitle HTML页面标题
     */
    public static void startWithUrl(Context context, String htmlUrl, String htmlTitle) {
        // Uses the application context as the class source plus FLAG_ACTIVITY_NEW_TASK, so callers
        // outside an activity can start it.
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(InitApplication.getInstance(), CommonBrowseActivity.class);
        intent.putExtra("htmlUrl", htmlUrl);
        intent.putExtra("isShowTitle", true);
        intent.putExtra("htmlTitle", htmlTitle);
        context.startActivity(intent);
    }

    /**
     * 使用广告打开通用浏览界面
     * 
     * @param context
     * @param adInfo 广告信息
     */
    public static void startWithAd(Context context, AdInfo adInfo) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(InitApplication.getInstance(), CommonBrowseActivity.class);
        intent.putExtra("adInfo", adInfo);
        context.startActivity(intent);
    }

    /**
     * 加载地址内容
     * 
     * @param htmlUrl 页面地址
     */
    private void loadUrl(String htmlUrl) {
        if (htmlUrl.indexOf("?") > 0) {
            htmlUrl += "&xiaoqubao_common=" + new Gson().toJson(CommonParams.buildCommonParams());
        } else {
            htmlUrl += "?xiaoqubao_common=" + new Gson().toJson(CommonParams.buildCommonParams());
        }
        Log.i(CommonBrowseActivity.class.getSimpleName(), htmlUrl);
        webView.loadUrl(htmlUrl);
    }

    /**
     * 处理点赞请求的返回结果
     * 
     * @param response 点赞请求的返回
     */
    void onSupportResponse(RequestIndexSupportBox.RequestIndexSupportResponse response) {
        // A null response shows the generic server-error toast, an unsuccessful one shows the
        // server's message, and success marks the item liked.
        if (response != null) {
            if (response.isSuccess()) {
                if (userFunInfo != null) {
                    userFunInfo.isLiked = true;
                    // Stored so finish returns the liked item's id to the caller.
                    resultCode = userFunInfo.id;
                    updateActionButtons();
                }
            } else {
                ToastUtil.show(InitApplication.getInstance(), response.message);
            }
        } else {
            ToastUtil.show(InitApplication.getInstance(),
                    getResources().getString(R.string.common_server_error));
        }
    }

    /**
     * Call only when showAction has bound the bar views and userFunInfo is set, because both are
     * dereferenced. Counts under 50 show the plain label and larger ones show the number: 12
     * comments shows the comment label, 73 shows "73".
     */
    final void updateActionButtons() {
        if (userFunInfo.commentCount < 50) {
            commentCountText.setText(InitApplication.getInstance().getString(R.string.dyn_item_comment));
        } else {
            commentCountText.setText(userFunInfo.commentCount + "");
        }
        if (userFunInfo.likeCount < 50) {
            supportCountText.setText(getString(R.string.dyn_item_support));
        } else {
            supportCountText.setText(userFunInfo.likeCount + "");
        }
        // Once the item is liked the button is disabled, so the like request cannot be sent again
        // from this screen.
        if (userFunInfo.isLiked) {
            supportIcon.setSelected(true);
            supportButton.setEnabled(false);
        } else {
            supportIcon.setSelected(false);
            supportButton.setEnabled(true);
        }
    }

    /**
     * 发送点赞请求，未登录时转到登录
     */
    void requestSupport() {
        // Checks network first, then login. A logged-out user is sent to login and no request is
        // made; the response goes to requestListener.
        if (NetworkUtil.isNetworkAvailable(InitApplication.getInstance())) {
            if (UserSession.getInstance().loggedIn) {
                new RequestIndexSupportBox().request(userFunInfo.id, userFunInfo.feedType, requestListener);
            } else {
                UserSession.getInstance().redirectToLogin(InitApplication.getInstance());
            }
        } else {
            ToastUtil.show(InitApplication.getInstance(), getResources().getString(R.string.common_net_error));
        }
    }

    /**
     * The result is set before super.finish so it is delivered with the close.
     */
    @Override
    public void finish() {
        setResult(resultCode.intValue()); // 设置返回结果
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_browse_ly);

        Intent intent = getIntent();
        Uri intentUri = intent.getData();
        // App-link launch: the target page comes from the uid query parameter and the title is
        // fixed; the other intent extras are not read in this branch.
        if (intentUri != null && PROFILE_URI.getScheme().equals(intentUri.getScheme())) {
            Uri data = getIntent().getData();
            if (data != null && PROFILE_URI.getScheme().equals(data.getScheme())) {
                // 获取跳转地址
                htmlUrl = data.getQueryParameter("uid");
            }
            // Url 使用WWW 开头，加上http头
            if (htmlUrl != null && htmlUrl.indexOf("www") == 0) {
                htmlUrl = "http://" + htmlUrl;
            }
            title = getString(R.string.user_setting_about_version);
        } else {
            // Normal launch: every source is read, and refreshContent later decides which one
            // wins.
            adInfo = (AdInfo) intent.getSerializableExtra("adInfo");
            userFunInfo = (UserFunInfo) intent.getSerializableExtra("indexDynamicInfo");
            title = intent.getStringExtra("htmlTitle");
            htmlContent = intent.getStringExtra("htmlContent");
            htmlUrl = intent.getStringExtra("htmlUrl");
            showTitle = intent.getBooleanExtra("isShowTitle", true);
            showAction = intent.getBooleanExtra("showAction", false);
        }

        errorView = (CommonErrorView) findViewById(R.id.browse_error);
        loadingView = (CommonLoadingView) findViewById(R.id.browse_loading);
        container = (LinearLayout) findViewById(R.id.common_browse_ly);
        jsBridge = new JsBridge(getApplicationContext());
        // Built on the application context and not added to the layout here; onPageFinished adds
        // it to container only after a load without error.
        webView = new WebView(getApplicationContext());
        webView.setWebViewClient(webViewClient);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setAppCacheEnabled(true);
        // Exposes jsBridge to page scripts under the name LifeDetail; onDestroy removes it again.
        webView.addJavascriptInterface(jsBridge, "LifeDetail");

        // 设置标题栏
        titleBar = new TitleBarView(this);
        titleBar.titleText.setText(title);
        // Only the layout's title bar is hidden; the TitleBarView is still created and its text
        // set.
        if (!showTitle) {
            findViewById(R.id.browse_title_bar).setVisibility(View.GONE);
        }

        // The bar views are looked up only in this branch, so updateActionButtons must not run
        // when showAction is false.
        if (showAction) {
            findViewById(R.id.browse_action_ly_split).setVisibility(View.VISIBLE);
            findViewById(R.id.browse_action_ly).setVisibility(View.VISIBLE);
            shareButton = findViewById(R.id.browse_action_share);
            commentButton = findViewById(R.id.browse_action_comment);
            commentCountText = (TextView) findViewById(R.id.browse_action_comment_num);
            supportButton = findViewById(R.id.browse_action_support);
            supportIcon = (ImageView) findViewById(R.id.browse_action_support_iv);
            supportCountText = (TextView) findViewById(R.id.browse_action_support_num);
            shareButton.setOnClickListener(new ShareClickListener(this));
            commentButton.setOnClickListener(new CommentClickListener(this));
            supportButton.setOnClickListener(new SupportClickListener(this));
            updateActionButtons();
        }
        // Runs last because refreshContent uses the WebView, the error view and the title bar set
        // up above.
        refreshContent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        adInfo = null;
        userFunInfo = null;
        // Detaches and destroys the WebView; removeJavascriptInterface exists only from API 11,
        // hence the version check.
        container.removeView(webView);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.removeJavascriptInterface("LifeDetail");
        }
        webView.removeAllViews();
        webView.destroy();
        ((ViewGroup) this.getWindow().getDecorView()).removeAllViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because onResume follows onCreate, the detail page loads here on first start and again
        // every time the screen returns to the foreground.
        if (showAction) {
            loadUrl(userFunInfo.detailUrl);
        }
    }
}
