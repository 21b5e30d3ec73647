package com.umeng.analytics;

/**
 * Stand-in for the Umeng analytics SDK's AnalyticsConfig: nothing is sent, so the setting is only
 * kept.
 */
public final class AnalyticsConfig {
	public static boolean encrypt;

	public static void enableEncrypt(boolean enable) {
		encrypt = enable;
	}
}
