/*
 * Keeps one lazily created shared instance that holds the system NotificationManager, obtained
 * from the context passed to the first getInstance call.
 */
package com.cn.taltario.util.notification;

import android.app.NotificationManager;
import android.content.Context;

public final class NotificationHelper {
	private static NotificationHelper instance;
	private Context context;

	public NotificationManager notificationManager;

	private NotificationHelper(Context context) {
		this.context = context;
		this.notificationManager = ((NotificationManager) this.context
				.getSystemService(Context.NOTIFICATION_SERVICE));
	}

	/**
	 * Synchronized, so concurrent first calls create only one instance.
	 */
	public static synchronized NotificationHelper getInstance(
			Context context) {
		if (instance == null)
			instance = new NotificationHelper(context);
		return instance;
	}
}
