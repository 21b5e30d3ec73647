/*
 * Horizontal strip of TabView children that records the highlighted tab's tag and handles their
 * clicks. A click first goes to tabClickInterceptor with a flag saying whether the tag differs
 * from currentTab. Only a changed tab is then highlighted and reported to tabSelectedListener. The
 * static switchFragment puts a factory-made fragment into a container.
 */
package net.taltario.frame.core;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class TabLayout extends LinearLayout implements View.OnClickListener {
	/**
	 * Tag of the highlighted tab. It is null until selectTab first matches a child, and onClick
	 * calls equals on it.
	 */
	String currentTab;
	
	TabListener tabSelectedListener;
	TabCheckListener tabClickInterceptor;
	
	public TabLayout(Context context) {
		super(context);
	}

	public TabLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public TabLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public static BaseFragment switchFragment(int containerId, FragmentManager fragmentManager, FragmentFactory factory, String fragmentTag) {
		BaseFragment fragment = null;
		
		// Any invalid argument, including a container id of zero or below, returns null without a
		// transaction.
		if (containerId > 0 && fragmentManager != null && factory != null && fragmentTag != null) {
			fragment = factory.createFragment(fragmentTag);
			
			if (fragment != null) {
				FragmentTransaction ft = fragmentManager.beginTransaction();
				ft.replace(containerId, fragment);
				// commitAllowingStateLoss lets the swap run even after state is saved, but then
				// the swap can be lost on restore.
				ft.commitAllowingStateLoss();
			}
		}
		
		return fragment;
	}
	
	public final void selectTab(String tag) {
		for (int i = 0; i < this.getChildCount(); i++) {
			// Every child is cast to TabView, so adding a view of any other type throws
			// ClassCastException.
			TabView tabView = (TabView) this.getChildAt(i);
			if (tag.equals(tabView.tabTag)) {
				tabView.setActive(true);
				// currentTab changes only on a match. An unknown tag clears every highlight but
				// keeps the old currentTab.
				this.currentTab = tag;
			} else {
				tabView.setActive(false);
			}
		}
	}
	
	@Override
	public void onClick(View view) {
		TabView clickedTab = (TabView) view;
		boolean isTabChanged = !currentTab.equals(clickedTab.tabTag);
		if (tabClickInterceptor != null) {
			tabClickInterceptor.onTabChecked(clickedTab, isTabChanged);
		}
		
		if (isTabChanged) {
			// The highlight and currentTab are updated before the listener runs.
			selectTab(clickedTab.tabTag);
			if (tabSelectedListener != null) {
				tabSelectedListener.onTabSelected(clickedTab);
			}
		}
	}
}
