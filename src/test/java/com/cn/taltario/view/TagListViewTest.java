/*
 * Builds a TagListView by hand: it inflates three tag views, gives each a TagClickListener with
 * its index, and registers listeners on the list. It then checks that one click reaches every
 * registered listener, and that measuring at 400 px wide wraps 150 px tags into rows.
 */
package com.cn.taltario.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.cn.taltario.Layouts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TagListViewTest {

	@Test
	public void tagsWrapIntoRowsAndClicksReachEveryListener() {
		TagListView list = new TagListView(RuntimeEnvironment.getApplication(), null);
		final StringBuilder clicks = new StringBuilder();
		TagSelectListener listener = new TagSelectListener() {
			@Override
			public void onTagClick(TextView textView, int index) {
				clicks.append(textView.getText()).append(index).append(' ');
			}
		};
		list.tagSelectListeners.add(listener);
		// The same listener is added twice, so one click must append its entry twice, as the
		// expected "medium1 medium1 " shows.
		list.tagSelectListeners.add(listener);
		for (String tag : new String[] { "small", "medium", "large" }) {
			TextView v = (TextView) list.inflater.inflate(Layouts.tagItem, null);
			v.setText(tag);
			list.addView(v);
			list.tags.add(tag);
			// Reading tags.size() - 1 right after the add gives each view its own index: 0, 1 and
			// 2.
			v.setOnClickListener(new TagClickListener(list, v, list.tags.size() - 1));
		}
		list.getChildAt(1).performClick();
		assertEquals("medium1 medium1 ", clicks.toString());

		for (int i = 0; i < 3; i++) {
			// Fixed 150 by 50 sizes make the wrap predictable: two tags take 300 of the 400 px,
			// and a third would need 450, so it moves to a second row at least 50 px down.
			list.getChildAt(i).setLayoutParams(new TagLayoutParams(150, 50));
		}
		list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		list.layout(0, 0, 400, list.getMeasuredHeight());
		View second = list.getChildAt(1), third = list.getChildAt(2);
		assertEquals(150, second.getWidth());
		assertEquals(0, second.getTop());
		// the third tag does not fit on the first row and starts the next one
		assertEquals(0, third.getLeft());
		assertTrue(third.getTop() >= 50);
		assertEquals(third.getBottom(), list.getMeasuredHeight());
	}
}
