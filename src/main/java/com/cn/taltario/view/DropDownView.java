/*
 * Builds its three children in code: a 44 dp header of two equal text cells, a hidden panel of two
 * side-by-side lists, and a hidden dim view filling the rest. Header cells and the dim view use
 * the toggle listener. The two lists report item clicks through their own listeners. fullHeight
 * holds 200 dp in px.
 */
package com.cn.taltario.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.taltario.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Year and month picker: a header with the chosen year and month; a tap on it (toggle) slides open
 * the two lists with the rest of the screen dimmed below, and a choice in either list goes to
 * selectListener as (year, month) and closes them again.
 */
public class DropDownView extends LinearLayout {
	public final List<String> yearItems = new ArrayList<String>();
	public final List<String> monthItems = new ArrayList<String>();
	public final ArrayAdapter<String> yearAdapter;
	public final ArrayAdapter<String> monthAdapter;
	public final TextView yearText;
	public final TextView monthText;
	/**
	 * Null until the owner assigns it.
	 */
	public DropDownSelectListener selectListener;
	/**
	 * These are the same objects as yearText and monthText. toggle marks them selected while the
	 * lists are open.
	 */
	final View firstToggle;
	final View secondToggle;
	final View listPanel;
	final View dimView;
	/**
	 * Computed once, with the density at construction time.
	 */
	final int fullHeight;
	/**
	 * Only toggle changes this.
	 */
	private boolean opened;

	public DropDownView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		fullHeight = DensityUtil.dp2px(context, 200);
		LinearLayout header = new LinearLayout(context);
		yearText = headerText(header);
		monthText = headerText(header);
		firstToggle = yearText;
		secondToggle = monthText;
		addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dp2px(context, 44)));

		LinearLayout panel = new LinearLayout(context);
		// The adapters wrap yearItems and monthItems directly. Callers change those lists and then
		// notify the matching adapter.
		yearAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, yearItems);
		monthAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, monthItems);
		ListView yearList = list(panel, yearAdapter);
		yearList.setOnItemClickListener(new DropDownFirstItemListener(this));
		ListView monthList = list(panel, monthAdapter);
		monthList.setOnItemClickListener(new DropDownSecondItemListener(this));
		panel.setVisibility(GONE);
		listPanel = panel;
		addView(panel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		dimView = new View(context);
		dimView.setVisibility(GONE);
		// Tapping the dimmed area uses the same listener class as the header cells.
		dimView.setOnClickListener(new DropDownToggleListener(this));
		addView(dimView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	private TextView headerText(LinearLayout header) {
		TextView text = new TextView(getContext());
		text.setGravity(Gravity.CENTER);
		text.setOnClickListener(new DropDownToggleListener(this));
		// Width 0 with weight 1 splits the header evenly between the two cells.
		header.addView(text, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		return text;
	}

	private ListView list(LinearLayout panel, ArrayAdapter<String> adapter) {
		ListView list = new ListView(getContext());
		list.setAdapter(adapter);
		panel.addView(list, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		return list;
	}

	public boolean isOpened() {
		return opened;
	}

	/** Opens the lists when closed, closes them when open. */
	public void toggle() {
		// Flipped first so the selection state and the animation direction below use the new
		// state.
		opened = !opened;
		firstToggle.setSelected(opened);
		secondToggle.setSelected(opened);
		// On closing, nothing is hidden here, so the panel and dim view stay visible while the
		// closing animation runs.
		if (opened) {
			listPanel.setVisibility(VISIBLE);
			dimView.setVisibility(VISIBLE);
		}
		// Clearing first stops a slide that is still running, so a quick second tap starts the new
		// direction at once. The last argument is 0 when opening and 1 when closing.
		listPanel.clearAnimation();
		listPanel.startAnimation(new DropDownSlideAnimation(this, listPanel, 250, opened ? 0 : 1));
	}
}
