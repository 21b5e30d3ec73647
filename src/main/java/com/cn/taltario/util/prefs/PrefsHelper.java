package com.cn.taltario.util.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences操作
 */
public final class PrefsHelper {
	private static PrefsHelper instance;
	public SharedPreferences preferences;

	/**
	 * 构造函数：不允许new的方式进行创建对象
	 */
	private PrefsHelper(Context paramContext, String paramString) {
		// Mode 0 is MODE_PRIVATE.
		this.preferences = paramContext.getSharedPreferences(paramString, 0);
	}

	/**
	 * Only the first call's context and file name take effect; later calls get the same file
	 * whatever name they pass.
	 */
	public static PrefsHelper getInstance(Context paramContext,
			String paramString) {
		if (instance == null)
			instance = new PrefsHelper(paramContext, paramString);
		return instance;
	}

	/**
	 * 读写操作
	 */
	public final void putString(String paramString1, String paramString2) {
		SharedPreferences.Editor localEditor = this.preferences.edit();
		localEditor.putString(paramString1, paramString2);
		// commit() writes to disk before returning.
		localEditor.commit();
	}

	public final void putBoolean(String paramString, boolean paramBoolean) {
		SharedPreferences.Editor localEditor = this.preferences.edit();
		localEditor.putBoolean(paramString, paramBoolean);
		localEditor.commit();
	}

	public final boolean getBoolean(String paramString) {
		// A missing key reads as true, not false.
		return this.preferences.getBoolean(paramString, true);
	}

	public final String getString(String paramString1, String paramString2) {
		return this.preferences.getString(paramString1, paramString2);
	}
}
