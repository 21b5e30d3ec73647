/*
 * Checks Validator's phone check against accepted and rejected prefixes and lengths, and
 * isAllBlank against filled and whitespace-only TextViews.
 */
package com.cn.taltario.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ValidatorTest {

	@Test
	public void phoneNumbersAreElevenDigitsWithAKnownPrefix() {
		assertTrue(Validator.isPhoneNumber("13800000001"));
		assertTrue(Validator.isPhoneNumber("15912345678"));
		assertTrue(Validator.isPhoneNumber("18512345678"));
		// These numbers have the same eleven-digit length but fail with prefixes 154, 181 and 128,
		// so the check looks at the prefix and not just the leading 1.
		assertFalse(Validator.isPhoneNumber("15412345678"));
		assertFalse(Validator.isPhoneNumber("18112345678"));
		assertFalse(Validator.isPhoneNumber("12800000001"));
		// Ten digits fail, and null gives false instead of an exception.
		assertFalse(Validator.isPhoneNumber("1380000000"));
		assertFalse(Validator.isPhoneNumber(null));
	}

	@Test
	public void isAllBlankHoldsWhenAnyFieldHasOnlyWhitespace() {
		TextView filled = new TextView(RuntimeEnvironment.getApplication());
		filled.setText(" a ");
		TextView blank = new TextView(RuntimeEnvironment.getApplication());
		blank.setText(" \t\n");
		assertFalse(Validator.isAllBlank(filled));
		assertTrue(Validator.isAllBlank(filled, blank));
		// With no views at all, isAllBlank still answers true.
		assertTrue(Validator.isAllBlank());
	}
}
