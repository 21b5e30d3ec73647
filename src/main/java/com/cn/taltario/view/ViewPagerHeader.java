/*
 * onSizeChanged splits the width evenly into tabOffsets and tabWidths, then posts updateDivider.
 * onPageScrolled blends the two tabs being crossed and slides the divider. Page selection and tab
 * clicks both go through selectTab, which repaints every tab and syncs the pager. The creator must
 * fill tabs, the colour parts and deltas, and both arrays before the header is sized.
 */
package com.cn.taltario.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Tab row over a ViewPager, with a divider bar under the current tab. Its creator fills in the
 * tabs, colours and flags; the header follows the pager (colours of the two tabs in between fade
 * into each other, the divider slides) and a tab click turns the pager to that page.
 */
public class ViewPagerHeader extends LinearLayout implements ViewPager.OnPageChangeListener, View.OnClickListener {
	public static final int SHOW_TEXT = 1;
	public static final int SHOW_ICON = 2;
	public static final int SHOW_DIVIDER = 4;
	/** dp */
	public static final int TAB_HEIGHT = 44;
	/** dp */
	public static final int DIVIDER_HEIGHT = 2;

	public ViewPager viewPager;
	public String[] tags;
	public int flags;
	public int selectedColor, normalColor, backgroundColor, dividerColor;
	public Context context;
	/**
	 * At full selection the colour is normal plus delta, so a delta of selected minus normal ends
	 * on the selected colour.
	 */
	public int selectedRed, selectedGreen, selectedBlue, normalRed, normalGreen, normalBlue;
	public int redDelta, greenDelta, blueDelta;
	public int[] tabOffsets, tabWidths;
	public TabViewHolder[] tabs;
	public int[] normalIcons, selectedIcons;
	public View dividerView;
	/**
	 * The index of the selected tab; only selectTab sets it.
	 */
	private int current;

	public ViewPagerHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public int dipToPx(int dp) {
		return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
	}

	public boolean hasFlag(int flag) {
		return (flags & flag) != 0;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (tabs != null && tabOffsets != null) {
			for (int i = 0; i < tabs.length; i++) {
				// Uses integer division. Width 1000 with 3 tabs gives offsets 0, 333 and 666, each
				// 333 wide.
				tabOffsets[i] = w * i / tabs.length;
				tabWidths[i] = w / tabs.length;
			}
			// Posted instead of called directly, so the divider moves in a later message outside
			// the size-change callback.
			post(new Runnable() {
				@Override
				public void run() {
					updateDivider();
				}
			});
		}
	}

	/** Puts the divider under the current tab. */
	public void updateDivider() {
		moveDivider(current, 0f);
	}

	private void moveDivider(int position, float offset) {
		// Does nothing until the divider and widths exist, or for a position past the last tab.
		if (dividerView == null || tabWidths == null || position >= tabWidths.length) {
			return;
		}
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) dividerView.getLayoutParams();
		// The layout params are only reassigned when the width differs, which avoids a relayout on
		// every scroll frame.
		if (params.width != tabWidths[position]) {
			params.width = tabWidths[position];
			dividerView.setLayoutParams(params);
		}
		// For example, position 1 at offset 0.5 with 333 px tabs puts the divider at 333 + 166.5 =
		// 499.5.
		dividerView.setTranslationX(tabOffsets[position] + offset * tabWidths[position]);
	}

	/** Shows tab index as the selected one and turns the pager to its page. */
	public void selectTab(int index) {
		current = index;
		for (int i = 0; i < tabs.length; i++) {
			paintTab(i, i == index ? 1f : 0f);
		}
		updateDivider();
		if (viewPager != null && viewPager.getCurrentItem() != index) {
			viewPager.setCurrentItem(index);
		}
	}

	/** Colours a tab part of the way (0 normal .. 1 selected). */
	private void paintTab(int i, float selected) {
		TabViewHolder tab = tabs[i];
		if (tab.textView != null) {
			// Each channel moves linearly from normal at 0 to normal plus delta at 1. With
			// normalRed 100, redDelta 50 and selected 0.4, red is 120.
			tab.textView.setTextColor(Color.rgb(normalRed + (int) (redDelta * selected),
					normalGreen + (int) (greenDelta * selected), normalBlue + (int) (blueDelta * selected)));
		}
		if (tab.iconView != null && tab.iconView.paint != null) {
			// The icon follows the same fraction: 0.4 gives alpha 102.
			tab.iconView.alpha = (int) (255 * selected);
			tab.iconView.invalidate();
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Skips settled positions (offset 0) and the last tab, which has no right neighbour;
		// selectTab paints those.
		if (tabs == null || positionOffset <= 0f || position + 1 >= tabs.length) {
			return;
		}
		paintTab(position, 1f - positionOffset);
		paintTab(position + 1, positionOffset);
		moveDivider(position, positionOffset);
	}

	@Override
	public void onPageSelected(int position) {
		selectTab(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onClick(View v) {
		// Each tab view must carry its Integer index as its tag, or this cast fails.
		selectTab((Integer) v.getTag());
	}
}
