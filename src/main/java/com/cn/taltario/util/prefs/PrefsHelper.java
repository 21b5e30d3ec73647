/*
 * Wraps one private SharedPreferences file behind a lazily created shared instance, with put
 * methods that write each value synchronously through commit and get methods that read it back.
 */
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
	private PrefsHelper(Context context, String name) {
		this.preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	/**
	 * The name passed on the first call picks the file; later calls return that same instance
	 * whatever name they pass.
	 */
	public static PrefsHelper getInstance(Context context,
			String name) {
		if (instance == null)
			instance = new PrefsHelper(context, name);
		return instance;
	}

	/**
	 * 读写操作
	 */
	public final void putString(String key, String value) {
		SharedPreferences.Editor editor = this.preferences.edit();
		editor.putString(key, value);
		editor.commit();
	}

	public final void putBoolean(String key, boolean value) {
		SharedPreferences.Editor editor = this.preferences.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	public final boolean getBoolean(String key) {
		// An absent key reads as true.
		return this.preferences.getBoolean(key, true);
	}

	public final String getString(String key, String defaultValue) {
		return this.preferences.getString(key, defaultValue);
	}
}
