/*
 * Feeds the My orders view pager directly from the activity's fragments array, so page count and
 * order follow that array and each position indexes it directly.
 */
package net.taltario.activity.user.order;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Pages of My orders: the activity's fragments, one per status tab.
 */
final class UserOrderPagerAdapter extends FragmentPagerAdapter {
	final UserOrderActivity activity;

	UserOrderPagerAdapter(UserOrderActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public Fragment getItem(int position) {
		return activity.fragments[position];
	}

	@Override
	public int getCount() {
		return activity.fragments.length;
	}
}
