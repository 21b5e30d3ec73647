package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

/**
 * Stand-in for the Baidu push SDK's PushManager. There is no push server: startWork binds at once,
 * handing the app's own push receiver (FrontiaPushMessageReceiver) a bind result with fresh ids;
 * stopWork hands it an unbind result.
 */
public final class PushManager {
	public static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";

	public static void startWork(Context context, int loginType, String apiKey) {
		String id = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
		Intent intent = result(context, "method_bind");
		intent.putExtra("appid", apiKey);
		intent.putExtra("user_id", "u" + id);
		intent.putExtra("channel_id", "c" + id);
		context.sendBroadcast(intent);
	}

	public static void stopWork(Context context) {
		context.sendBroadcast(result(context, "method_unbind"));
	}

	private static Intent result(Context context, String method) {
		Intent intent = new Intent(ACTION_RECEIVE);
		intent.setPackage(context.getPackageName());
		intent.putExtra("method", method);
		intent.putExtra("error_msg", 0);
		intent.putExtra("request_id", UUID.randomUUID().toString());
		return intent;
	}
}
