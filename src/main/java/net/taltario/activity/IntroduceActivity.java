/*
 * Launch screen that either shows a welcome view or, on the first run of a new version code, a
 * three-page image guide, and then leads to the main tab screen. onCreate picks the mode and
 * builds one guide page and one dot per image into pageViews and indicatorLayout. Those
 * package-private fields are shared with IntroducePagerAdapter and IntroducePageListener, which
 * index both by page position. A delayed IntroduceStartRunnable then either fades the welcome view
 * or moves on. In guide mode the user leaves through lastButton instead.
 */
package net.taltario.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cn.taltario.util.AppInfo;
import com.cn.taltario.util.DensityUtil;
import com.cn.taltario.util.WeakHandler;
import com.cn.taltario.util.prefs.PrefsHelper;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.taltario.BaseActivity;
import net.taltario.R;
import net.taltario.application.InitApplication;

public class IntroduceActivity extends BaseActivity {
    private View imgsLayout;
    private ViewPager viewPager;
    private IntroducePagerAdapter pagerAdapter;
    View lastButton;
    Animation fadeOutAnimation;
    View welcomeView;
    /**
     * Delay before IntroduceStartRunnable runs, used in both modes.
     */
    private final int delayMillis = 3000;
    LinearLayout indicatorLayout;
    /**
     * Index of the focused dot: onCreate focuses dot 0, and IntroducePageListener moves it.
     */
    int currentPage = 0;
    private int[] guideImages = new int[]{R.drawable.guide_introduce_one, R.drawable.guide_introduce_two, R.drawable.guide_introduce_three};
    List<View> pageViews = new ArrayList<View>();
    private ViewPager.OnPageChangeListener pageChangeListener = new IntroducePageListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introduce);
        // The guide pages are shown once for each new app version
        int guideVersion = PrefsHelper.getInstance(InitApplication.getInstance(), "community_index_data")
                .preferences.getInt("community_index_guide", 0);
        // E.g. a stored 11 and a current version code of 12 give true, and on the next launch both
        // are 12, so the guide is skipped. A fresh install reads the default 0.
        boolean isAddGuide = false;
        if (AppInfo.getVersionCode() != guideVersion) {
            isAddGuide = true;
        } else {
            isAddGuide = false;
        }

        this.welcomeView = findViewById(R.id.introduce_welcome);
        this.imgsLayout = findViewById(R.id.introduce_imgs_ly);
        this.viewPager = (ViewPager) findViewById(R.id.introduce_imgs);

        this.indicatorLayout = (LinearLayout) findViewById(R.id.introduce_icon_indicator);

        this.lastButton = findViewById(R.id.introduce_last_btn);
        // Stays hidden until the page listener reaches the last guide page.
        this.lastButton.setVisibility(View.GONE);

        this.fadeOutAnimation = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
        // One-second fade; its listener hides welcomeView when the fade ends.
        this.fadeOutAnimation.setDuration(1000);
        this.fadeOutAnimation.setAnimationListener(new IntroduceAnimationListener(this));

        this.lastButton.setOnClickListener(new IntroduceLastClickListener(this));


        // Welcome-only mode: the pager is hidden, and the delayed runnable will open the main
        // screen.
        if (!isAddGuide) {
            this.welcomeView.setVisibility(View.VISIBLE);
            this.imgsLayout.setVisibility(View.GONE);
        } else {
            int dotSize;
            View view;
            for (int i = 0; i < this.guideImages.length; i++) {
                view = LayoutInflater.from(getApplicationContext()).
                        inflate(R.layout.activity_introduce_last_item_ly, null);
                ((ImageView) view.findViewById(R.id.introduce_last_img)).setImageResource(this.guideImages[i]);
                this.pageViews.add(view);
            }

            // All dots share this one LayoutParams: a dotSize square with dotMargin on three sides
            // and twice that below.
            dotSize = DensityUtil.dip2px(getApplicationContext(), 10.0f);
            int dotMargin = DensityUtil.dip2px(getApplicationContext(), 3.0f);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dotSize, dotSize);
            params.topMargin = dotMargin;
            params.rightMargin = dotMargin;
            params.bottomMargin = dotMargin * 2;
            params.leftMargin = dotMargin;
            for (int i = 0; i < this.guideImages.length; i++) {
                view = new View(getApplicationContext());
                view.setLayoutParams(params);
                view.setBackgroundResource(R.drawable.ad_view_indicator_blur);
                this.indicatorLayout.addView(view);
            }

            // Must come after the dots are added; currentPage is 0, so the first dot starts
            // focused.
            this.indicatorLayout.getChildAt(this.currentPage).setBackgroundResource(R.drawable.ad_view_indicator_focus);
            this.imgsLayout.setVisibility(View.VISIBLE);
            this.pagerAdapter = new IntroducePagerAdapter(this);
            this.viewPager.setAdapter(this.pagerAdapter);
            this.viewPager.setOnPageChangeListener(this.pageChangeListener);
        }

        // Also scheduled in guide mode, where it only fades the welcome view and leaves the guide
        // pager showing.
        new WeakHandler().postDelayed(new IntroduceStartRunnable(this, isAddGuide), delayMillis);

        // Records the current version code so the guide is not shown again for it; commit writes
        // synchronously before onCreate returns.
        if (isAddGuide) {
            PrefsHelper prefsHelper = PrefsHelper.getInstance(InitApplication.getInstance(), "community_index_data");
            int versionCode = AppInfo.getVersionCode();
            SharedPreferences.Editor editor = prefsHelper.preferences.edit();
            editor.putInt("community_index_guide", versionCode);
            editor.commit();
        }
        // Analytics setup runs in both modes: encryption on, automatic activity duration tracking
        // off, and an online config refresh.
        AnalyticsConfig.enableEncrypt(true);

        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.updateOnlineConfig(this);
    }
}
