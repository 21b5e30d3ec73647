/*
 * Supplies device, app and display facts, plus keyboard helpers. Most getters read the Context
 * stored by init, so init must run first. Before it, they fall back instead of failing:
 * getScreenWidth and getScreenHeight return 0, getVersionCode returns 1, getAppVersionName returns
 * null and getDeviceId returns fifteen zeros. The device id is cached in a static field once a
 * non-empty value is read; the other lookups query the system on every call.
 */
package com.cn.taltario.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Method;
import java.util.List;

public final class AppInfo {

    private static String          deviceId         = null;
    private static String          cachedString     = null;
    private static Context         appContext       = null;
    private static String          cachedName       = null;
    static List<ActivityManager.RunningAppProcessInfo> runningProcesses = null;
    static int                     cachedInt        = 0;

    public static String getAppVersionName() {
        return getVersionName(appContext);
    }

    public static String getChannel(Context context) {
        // getMetaData returns null when the key is absent or the lookup throws, and any such case
        // gives the fixed default name below.
        String channel = getMetaData(context, "UMENG_CHANNEL");
        if (null == channel)
            channel = "Yingyongbao";
        return channel;
    }

    public static String getDeviceId() {
        // instanceof is false only for null, so this checks that init has run. Once deviceId is
        // non-empty, the system is not asked again.
        if (appContext instanceof Context && TextUtils.isEmpty(deviceId)) {
            TelephonyManager tm = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
            if (null != tm) {
                deviceId = tm.getDeviceId();
            }
        }
        // An empty or null id from the system is reported as fifteen zeros and is not cached, so a
        // later call asks again.
        return TextUtils.isEmpty(deviceId) ? "000000000000000" : deviceId;
    }

    public static String getDeviceModel() {
        // Only spaces in the model are replaced. A brand Acme with model X 1 gives Acme_X_1, while
        // spaces in the brand are kept.
        return Build.BRAND + "_" + Build.MODEL.replace(' ', '_');
    }

    /**
     * ALWAYS_VISIBLE shows the soft keyboard whenever this window receives input focus.
     */
    public static void setSoftInputMode2(Activity activity) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    public static int getScreenWidth() {
        int width = 0;
        // Measures the default display on every call; nothing is cached, and the result is 0 until
        // init has stored a context.
        if (appContext instanceof Context) {
            DisplayMetrics dm = new DisplayMetrics();
            WindowManager wm = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            display.getMetrics(dm);
            width = dm.widthPixels;
        }
        return width;
    }

    public static int getScreenHeight() {
        int height = 0;
        if (appContext instanceof Context) {
            DisplayMetrics dm = new DisplayMetrics();
            WindowManager wm = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            display.getMetrics(dm);
            height = dm.heightPixels;
        }
        return height;
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static int getVersionCode() {
        // 1 is the fallback when the lookup throws, including when appContext is still null.
        int vc = 1;
        try {
            vc = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionCode;
        } catch (Exception e) {
        }
        return vc;
    }

    private static String getMetaData(Context context, String key) {
        String data = null;
        ApplicationInfo ai;
        try {
            ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data, which throws here and is
            // caught. Non-string values go through toString, so an integer 5 becomes "5".
            Object value = ai.metaData.get(key);
            if (value != null) {
                data = value.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    public static String getProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) (context.getSystemService(Context.ACTIVITY_SERVICE));
        // Scans the running processes for this pid and returns null when none matches.
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    public static String getVersionName(Context context) {
        String versionName = null;
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
        }
        return versionName;
    }

    /**
     * Does nothing when either argument is null. The view's window token tells the input method
     * which window to hide the keyboard from.
     */
    public static void hideKeyboard(Context context, View view) {
        if (context instanceof Context && view instanceof View) {
            ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Stores the context in the static field that later getters read, until init is called again.
     * The two screen calls here do not keep their results.
     */
    public static void init(Context context) {
        appContext = context;
        getScreenHeight();
        getScreenWidth();
    }

    public static boolean hasSmartBar() {
        try {
            // getMethod never returns null, so the result is true exactly when Build has a public
            // no-argument method of that name. Otherwise NoSuchMethodException is caught and false
            // is returned.
            Method method = Build.class.getMethod("hasSmartBar");
            return method != null;
        } catch (Exception ignore) {
        }
        return false;
    }

    public static boolean isSdCardMounted() {
        // The state string is compared with MEDIA_MOUNTED, so a read-only mount counts as not
        // mounted.
        return Environment.MEDIA_MOUNTED.equalsIgnoreCase(Environment.getExternalStorageState());
    }

    /**
     * Shows the keyboard if it is hidden and hides it if it is shown. HIDE_NOT_ALWAYS leaves it up
     * when it was opened with SHOW_FORCED.
     */
    public static void toggleKeyboard(Context context) {
        if (context instanceof Context) {
            ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

}
