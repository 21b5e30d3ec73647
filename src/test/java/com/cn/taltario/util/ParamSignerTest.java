/*
 * Checks that ParamSigner's encode and decode reverse each other, that encrypt gives a fixed
 * output, and that sign adds a timestamp and a sign that matches digest.
 */
package com.cn.taltario.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParamSignerTest {

	@Test
	public void theSavedPasswordRoundTripsAndTheSentOneIsItsMd5() {
		// The non-ASCII character checks that the round trip keeps characters beyond ASCII.
		assertEquals("pässword 1", ParamSigner.decode(ParamSigner.encode("pässword 1")));
		assertNotEquals("pässword 1", ParamSigner.encode("pässword 1"));
		assertEquals("e5e86212b9af265ceaa0d65f329d0f32", ParamSigner.encrypt("secret1"));
	}

	@Test
	public void signAddsADigestOfAllOtherFieldsThatChangesWithThem() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("pn", "13800000001");
		Map<String, String> signed = ParamSigner.sign(params);
		assertTrue(signed.containsKey("timestamp"));
		assertEquals(ParamSigner.digest(signed), signed.get("sign"));
		// Changing a field after signing breaks the match, which is why the request classes put
		// every field in before calling sign.
		signed.put("pn", "13800000002");
		assertNotEquals(ParamSigner.digest(signed), signed.get("sign"));
	}
}
