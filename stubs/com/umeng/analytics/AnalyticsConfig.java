package com.umeng.analytics;

/**
 * Stand-in for the Umeng analytics SDK's AnalyticsConfig: nothing is sent, so there is nothing
 * to encrypt.
 */
public final class AnalyticsConfig {
	public static void enableEncrypt(boolean enable) {
	}
}
