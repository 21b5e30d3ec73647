/*
 * Drives a DropDownView through its fields: it fills the year and month lists, opens the year list
 * by clicking the year text, and checks that picking a row reports that year with the shown month,
 * updates the year text and closes the dropdown.
 */
package com.cn.taltario.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DropDownViewTest {

	@Test
	public void choosingAYearReportsItWithTheShownMonthAndCloses() {
		DropDownView dropDown = new DropDownView(RuntimeEnvironment.getApplication(), null);
		// An array so the anonymous listener can store what the assertions read: index 0 holds the
		// year, index 1 the month.
		final int[] selected = new int[2];
		dropDown.selectListener = new DropDownSelectListener() {
			@Override
			public void onSelected(int year, int month) {
				selected[0] = year;
				selected[1] = month;
			}
		};
		dropDown.yearItems.add("2015");
		dropDown.yearItems.add("2014");
		dropDown.yearAdapter.notifyDataSetChanged();
		dropDown.monthItems.add("11月");
		dropDown.monthAdapter.notifyDataSetChanged();
		dropDown.yearText.setText("2015");
		dropDown.monthText.setText("11月");

		dropDown.yearText.performClick();
		assertTrue(dropDown.isOpened());
		assertEquals(View.VISIBLE, dropDown.dimView.getVisibility());

		ListView years = (ListView) ((android.view.ViewGroup) dropDown.listPanel).getChildAt(0);
		// Position 1 is the second year row, "2014", so the listener should get 2014 together with
		// 11 for the month text "11月" that stays shown.
		years.performItemClick(null, 1, 1);
		assertEquals(2014, selected[0]);
		assertEquals(11, selected[1]);
		assertEquals("2014", dropDown.yearText.getText().toString());
		assertFalse(dropDown.isOpened());
		assertFalse(dropDown.yearText.isSelected());
	}
}
