/*
 * Shows the same three guide images as the introduce flow in a swipeable pager with a row of dots,
 * but without the welcome view, the version check or the final button. onCreate builds one page
 * and one dot per image, so pageViews and the indicator's children share indices.
 * VersionPagerAdapter and VersionPageListener read those lists through package-private fields.
 */
package net.taltario.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cn.taltario.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import net.taltario.BaseActivity;
import net.taltario.R;

public class VesionDescActivity extends BaseActivity {
    int currentPage = 0;
    LinearLayout indicatorLayout;
    List<View> pageViews = new ArrayList<View>();
    private VersionPagerAdapter pagerAdapter;
    private ViewPager.OnPageChangeListener pageChangeListener = new VersionPageListener(this);
    private int[] guideImages = new int[]{R.drawable.guide_introduce_one, R.drawable.guide_introduce_two, R.drawable.guide_introduce_three};
    private ViewPager viewPager;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity, such as the application,
     * start this screen.
     */
    public static void launch(Context context) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(context, VesionDescActivity.class);
        context.startActivity(intent);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_version_desc);
        this.viewPager = (ViewPager) super.findViewById(R.id.version_imgs);
        this.indicatorLayout = (LinearLayout) super.findViewById(R.id.version_icon_indicator);
        int position;
        View view;
        // Each image gets its own inflated page view, added in image order.
        for (position = 0; position < this.guideImages.length; position++) {
            view = LayoutInflater.from(getApplicationContext()).
                    inflate(R.layout.activity_introduce_last_item_ly, null);
            ((ImageView) view.findViewById(R.id.introduce_last_img)).setImageResource(this.guideImages[position]);
            this.pageViews.add(view);
        }

        int dotSize = DensityUtil.dip2px(getApplicationContext(), 10.0f);
        int dotMargin = DensityUtil.dip2px(getApplicationContext(), 3.0f);
        // All dots share this one LayoutParams: a dotSize square with dotMargin on three sides and
        // a double margin below.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dotSize, dotSize);
        params.topMargin = dotMargin;
        params.rightMargin = dotMargin;
        params.bottomMargin = dotMargin * 2;
        params.leftMargin = dotMargin;
        // One dot per image, each starting blurred.
        for (position = 0; position < this.guideImages.length; position++) {
            view = new View(getApplicationContext());
            view.setLayoutParams(params);
            view.setBackgroundResource(R.drawable.ad_view_indicator_blur);
            this.indicatorLayout.addView(view);
        }

        // Runs after the dots exist; currentPage is 0, so the first dot starts focused, which
        // needs at least one image.
        this.indicatorLayout.getChildAt(this.currentPage).setBackgroundResource(R.drawable.ad_view_indicator_focus);
        this.pagerAdapter = new VersionPagerAdapter(this);
        this.viewPager.setAdapter(this.pagerAdapter);
        // The listener only updates dots on later page changes, so the initial focus is set by
        // hand above.
        this.viewPager.setOnPageChangeListener(this.pageChangeListener);
    }
}
