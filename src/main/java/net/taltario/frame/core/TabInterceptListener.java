/*
 * Relays every tab click, whether or not it changed the tab, to each listener in the
 * TabCheckRegistry singleton in list order.
 */
package net.taltario.frame.core;

final class TabInterceptListener implements TabCheckListener {
	final MainTabActivity activity;
	
	TabInterceptListener(MainTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTabChecked(TabView tabView, boolean tabChanged) {	
		TabCheckRegistry registry = TabCheckRegistry.getInstance();
		// size is re-read on each pass, so a listener added during the loop is also called.
		for (int i = 0; i < registry.listeners.size(); i++) {
			TabCheckListener listener = registry.listeners.get(i);
			listener.onTabChecked(tabView, tabChanged);
		}
	}
}
