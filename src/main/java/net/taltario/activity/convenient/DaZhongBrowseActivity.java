/*
 * Shows one business, passed in the intent as a serializable DaZhongInfo. The top is a 2D map with
 * a marker at its latitude and longitude, and below it is a WebView that loads its business_url.
 * The MapView needs the activity's create, resume, pause, save-state and destroy calls, and the
 * overrides forward each of them. onDestroy removes and destroys the WebView built in onCreate.
 */
package net.taltario.activity.convenient;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.cn.taltario.view.TitleBarView;

import net.taltario.R;
import net.taltario.application.InitApplication;
import net.taltario.model.DaZhongInfo;

public class DaZhongBrowseActivity extends Activity {

    /**
     * Read once in onCreate and used for the marker, the camera target, the page URL and the
     * title.
     */
    DaZhongInfo info;

    private WebViewClient webViewClient;
    private TitleBarView titleBar;
    View closeButton;

    private MapView mapView;
    private AMap map;
    private WebView webView;
    private LinearLayout container;

    public DaZhongBrowseActivity() {
        webViewClient = new DaZhongBrowseWebViewClient(this);
    }

    /**
     * The class is resolved against the application context, while the given context starts the
     * activity; NEW_TASK allows a non-activity context.
     */
    public static void start(Context context, DaZhongInfo daZhongInfo) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(InitApplication.getInstance(), DaZhongBrowseActivity.class);
        intent.putExtra("daZhongInfo", daZhongInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_convenient_dazhong_browse);
        info = (DaZhongInfo) getIntent().getSerializableExtra("daZhongInfo");
        mapView = (MapView) findViewById(R.id.dazhong_map);
        mapView.onCreate(savedInstanceState);
        // map is null on each new instance, so the marker and camera are set up once per onCreate.
        if (map == null) {
            map = mapView.getMap();
            map.getUiSettings().setScaleControlsEnabled(true);
            // showInfoWindow opens the marker's title bubble at once.
            map.addMarker(new MarkerOptions().title(info.name)
                    .position(new LatLng(info.latitude, info.longitude)).
                        icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_shop))).showInfoWindow();
            // Centres the map on the business at zoom level 15.
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(info.latitude, info.longitude), 15));
            map.setOnMarkerClickListener(new DaZhongMarkerClickListener(this));
        }
        closeButton = findViewById(R.id.dazhong_close);
        container = (LinearLayout) findViewById(R.id.dazhong_browse_ly);
        // The WebView uses the application context and is added to container in code rather than
        // declared in the layout.
        webView = new WebView(getApplicationContext());
        webView.setWebViewClient(webViewClient);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        if (info != null) {
             webView.loadUrl(info.business_url);
        }
        container.addView(webView);
        closeButton.setOnClickListener(new DaZhongBrowseCloseClickListener(this));
        titleBar = new TitleBarView(this);
        titleBar.titleText.setText(info.name);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // The WebView is taken out of its parent before it is destroyed, and afterwards the
        // window's decor view is emptied.
        container.removeView(webView);
        webView.removeAllViews();
        webView.destroy();
        ((ViewGroup) getWindow().getDecorView()).removeAllViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }
}
