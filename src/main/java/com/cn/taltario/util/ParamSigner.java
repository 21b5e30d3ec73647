/*
 * sign adds the timestamp, then hands the whole map to digest. md5 underlies both digest and
 * encrypt, and returns lowercase hex. encode and decode use Base64 without line breaks over UTF-8
 * bytes.
 */
package com.cn.taltario.util;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Request signing and the password transforms. sign returns a copy of the map with a timestamp and a
 * sign field: the MD5 of the sorted name=value pairs, which the server computes again. encrypt is
 * the one-way form of a password that the server keeps; encode and decode are the reversible form
 * of the password saved on the device.
 */
public final class ParamSigner {

	private static final Charset UTF8 = Charset.forName("UTF-8");

	public static Map<String, String> sign(Map<String, String> params) {
		// Works on a copy so the caller's map is never changed. Any sign value it carried is
		// removed so it cannot feed its own digest.
		Map<String, String> signed = new HashMap<String, String>(params);
		signed.remove("sign");
		// The timestamp goes in before digesting, so it is covered by the sign. As a result, two
		// calls with the same params give different signs.
		signed.put("timestamp", String.valueOf(System.currentTimeMillis()));
		signed.put("sign", digest(signed));
		return signed;
	}

	/**
	 * MD5 of the pairs name=value, sorted by name and joined with '&'; the sign field and null values,
	 * which RequestParams does not send, are left out.
	 */
	public static String digest(Map<String, String> params) {
		StringBuilder text = new StringBuilder();
		// The TreeMap sorts by name, so the order of the input map does not matter. For example,
		// {b=2, a=1} is hashed as a=1&b=2.
		for (Map.Entry<String, String> entry : new TreeMap<String, String>(params).entrySet()) {
			if ("sign".equals(entry.getKey()) || entry.getValue() == null) {
				continue;
			}
			if (text.length() > 0) {
				text.append('&');
			}
			text.append(entry.getKey()).append('=').append(entry.getValue());
		}
		return md5(text.toString());
	}

	public static String encrypt(String password) {
		// A null password is hashed like an empty one instead of throwing.
		return md5(password == null ? "" : password);
	}

	public static String encode(String raw) {
		if (raw == null) {
			return null;
		}
		return Base64.encodeToString(raw.getBytes(UTF8), Base64.NO_WRAP);
	}

	public static String decode(String encoded) {
		if (encoded == null) {
			return null;
		}
		try {
			return new String(Base64.decode(encoded, Base64.NO_WRAP), UTF8);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	private static String md5(String text) {
		try {
			byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes(UTF8));
			StringBuilder hex = new StringBuilder();
			for (byte b : hash) {
				// Each byte is masked to 0..255 and written as two lowercase hex digits. The
				// 16-byte MD5 therefore always gives 32 characters.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
