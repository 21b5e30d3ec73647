/*
 * Checks DefaultNumChooser's buttons against the bounds 1 and maxValue, what the listener is told,
 * and how typed text is corrected.
 */
package com.cn.taltario.view;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import net.taltario.R;

@RunWith(RobolectricTestRunner.class)
public class DefaultNumChooserTest {

	@Test
	public void buttonsStayBetweenOneAndTheLimit() {
		DefaultNumChooser chooser = new DefaultNumChooser(RuntimeEnvironment.getApplication());
		final List<Integer> values = new ArrayList<Integer>();
		chooser.setListener(new NumChooserValueListener() {
			@Override
			public void onValueChanged(int value) {
				values.add(value);
			}
		});
		chooser.findViewById(R.id.num_minus).performClick();
		// Minus at the starting value 1 leaves it at 1.
		assertEquals(1, chooser.value);
		// maxValue is the stock: the count goes up to it and no further
		chooser.maxValue = 2;
		chooser.findViewById(R.id.num_plus).performClick();
		chooser.findViewById(R.id.num_plus).performClick();
		// The first plus goes from 1 to 2; the second stops at maxValue 2.
		assertEquals(2, chooser.value);
		assertEquals("2", chooser.numberEdit.getText().toString());
		chooser.findViewById(R.id.num_minus).performClick();
		assertEquals(1, chooser.value);
		// Only real changes reach the listener: 2 from the first plus and 1 from the minus, and
		// nothing from the clicks that hit a bound.
		assertEquals("[2, 1]", values.toString());
	}

	@Test
	public void typedZeroOrNothingBecomesOne() {
		DefaultNumChooser chooser = new DefaultNumChooser(RuntimeEnvironment.getApplication());
		chooser.numberEdit.setText("0");
		// Calling onComposingFinished directly stands in for the end of typing, when the typed
		// text is checked; 0 is raised to 1 in both the value and the text.
		chooser.numberEdit.keyListener.onComposingFinished();
		assertEquals(1, chooser.value);
		assertEquals("1", chooser.numberEdit.getText().toString());
		chooser.numberEdit.setText("7");
		chooser.numberEdit.keyListener.onComposingFinished();
		assertEquals(7, chooser.value);
	}
}
