/*
 * Static helpers for the push setup. getMetaData reads a string from the application's manifest
 * meta-data. setBound records in preferences whether push is bound; MyPushMessageReceiver calls it
 * with true after a successful bind and false after a successful unbind.
 */
package net.taltario.pushmessage;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.cn.taltario.util.prefs.PrefsHelper;

public final class PushHelper {
	public static String cachedValue = "";

	public static String getMetaData(final Context context, String key) {
		// Stays null, and is returned as null, when the context is null, the package lookup fails,
		// there is no meta-data bundle or the key is absent.
		String value = null;
		if (context != null) {
			try {
				ApplicationInfo appInfo = context.getPackageManager()
						.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
				final Bundle metaData = appInfo != null ? appInfo.metaData : null;
				value = metaData == null ? null : metaData.getString(key);
			} catch (PackageManager.NameNotFoundException e) {
			}
		}
		return value;
	}

	// 绑定或解绑定成功后调用
	public static void setBound(Context context, boolean bound) {

		// Writes bind_flag_value in the bind_flag prefs: true after a bind, false after an unbind.
		PrefsHelper.getInstance(context, "bind_flag").putBoolean("bind_flag_value", bound);

	}

}
