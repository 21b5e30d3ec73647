package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for the Umeng analytics SDK's MobclickAgent: the analytics service cannot be had, so
 * every report is accepted and nothing is recorded or sent.
 */
public final class MobclickAgent {

	public static void onKillProcess(Context context) {
	}

	public static void onPageStart(String page) {
	}

	public static void onPageEnd(String page) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onEvent(Context context, String eventId, String label) {
	}

	public static void openActivityDurationTrack(boolean enabled) {
	}

	public static void updateOnlineConfig(Context context) {
	}
}
