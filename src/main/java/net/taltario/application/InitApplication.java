/*
 * Application subclass that does its setup only in the main process. There it publishes itself as
 * the singleton, restores a saved login, configures the image loader, and starts push on older
 * Android versions. It also records channel, version and package in preferences, requests
 * location, and checks for an update. Other processes return from onCreate early, so getInstance
 * stays null there.
 */
package net.taltario.application;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.baidu.android.pushservice.PushManager;
import com.baidu.frontia.FrontiaApplication;
import com.cn.taltario.util.AppInfo;
import com.cn.taltario.util.prefs.PrefsHelper;
import com.cn.taltario.util.ParamSigner;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.lang.ref.WeakReference;
import java.util.Stack;

import net.taltario.pushmessage.PushHelper;
import net.taltario.user.UserSession;
import net.taltario.user.VersionCheckListener;
import net.taltario.user.VersionChecker;

public class InitApplication extends FrontiaApplication {
	private static InitApplication instance;

	/**
	 * The stack holds weak references so that tracked activities can still be garbage-collected
	 * after they are destroyed.
	 */
	public Stack<WeakReference<Activity>> activityStack = new Stack<WeakReference<Activity>>();
	/**
	 * Package-private so that CityLocationListener can stop it and set it to null once a usable
	 * fix arrives.
	 */
	LocationManagerProxy locationManager;
	AMapLocationListener locationListener = new CityLocationListener(this);

	public static InitApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// only initialise in the application's main process
		String processName = AppInfo.getProcessName(this.getApplicationContext());
		String packageName = this.getPackageName();
		// The main process is recognised by a process name equal to the package name, ignoring
		// case. An empty or unknown name counts as a secondary process.
		if (TextUtils.isEmpty(processName)
				|| !processName.equalsIgnoreCase(packageName)) {
			return;
		}

		instance = this;

		AppInfo.init(this.getApplicationContext());

		UserSession session = UserSession.getInstance();

		String phone = UserSession.getSavedUserName();
		PrefsHelper prefs = PrefsHelper.getInstance(this,
				"user_info_store");
		String encPwd = prefs.getString("user_pwd", "");
		String password = ParamSigner.decode(encPwd);
		// Auto-login happens only when both the saved user name and the decoded password are
		// non-empty.
		if (!(TextUtils.isEmpty(phone) || TextUtils.isEmpty(password))) {
			session.login(phone, password);
		}

		Context context = this.getApplicationContext();

		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				.threadPriority(2)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.writeDebugLogs()
				.memoryCacheSize((int) (Runtime.getRuntime().maxMemory() / 8))
				.build();
		ImageLoader.getInstance().init(config);

		// Push work starts only on KitKat (API 19) and below.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
			PushManager.startWork(context, 0,
					PushHelper.getMetaData(context, "api_key"));
		}

		String channel = AppInfo.getChannel(context);
		String version = String.valueOf(AppInfo.getVersionCode());

		PrefsHelper.getInstance(context, "UPLOAD_DATA").putString("DOWN_LOWD_CHANNELID", channel);
		PrefsHelper.getInstance(context, "UPLOAD_DATA").putString("VERSION_CODE", version);
		PrefsHelper.getInstance(context, "UPLOAD_DATA").putString("PACKAGE_NAME", this.getPackageName());

		locationManager = LocationManagerProxy.getInstance(this.getApplicationContext());
		// Updates come every 60,000 ms or after 10 m of movement, until the listener removes them
		// after the first fix that has a province and a city.
		locationManager.requestLocationData("lbs",
				60 * 1000L, 10.0f, locationListener);
		VersionChecker.getInstance(this).checkUpdate((VersionCheckListener) null);
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}
}
