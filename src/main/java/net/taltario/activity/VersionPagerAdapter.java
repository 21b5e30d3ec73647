/*
 * Adapts the version description activity's pre-inflated pageViews to its ViewPager, keying each
 * page by its own view.
 */
package net.taltario.activity;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

public final class VersionPagerAdapter extends PagerAdapter {
    final VesionDescActivity activity;

    public VersionPagerAdapter(VesionDescActivity vesionDescActivity) {
        this.activity = vesionDescActivity;
    }

    /**
     * Looks the view up by position in the shared list; the object argument is that same view.
     */
    public final void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(this.activity.pageViews.get(position));
    }

    public final void finishUpdate(View view) {
    }

    public final int getCount() {
        // A null list yields zero pages.
        return this.activity.pageViews != null ? this.activity.pageViews.size() : 0;
    }

    public final Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(this.activity.pageViews.get(position), 0);
        return this.activity.pageViews.get(position);
    }

    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public final void restoreState(Parcelable parcelable, ClassLoader classLoader) {
    }

    public final Parcelable saveState() {
        return null;
    }

    public final void startUpdate(View view) {
    }
}
