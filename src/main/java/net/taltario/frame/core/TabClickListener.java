/*
 * Forwards a changed tab click from TabLayout to MainTabActivity.selectTab, using the clicked
 * view's tag.
 */
package net.taltario.frame.core;

final class TabClickListener implements TabListener {
	final MainTabActivity activity;
	
	TabClickListener(MainTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTabSelected(TabView tabView) {
		activity.selectTab(tabView.tabTag);
	}
}
