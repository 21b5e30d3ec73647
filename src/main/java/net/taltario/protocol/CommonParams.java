/*
 * Builds a fresh HashMap of shared request fields on every call, reading the current UserSession.
 * A change of city or login therefore shows up in the next request built.
 */
package net.taltario.protocol;

import com.cn.taltario.util.AppInfo;

import net.taltario.application.InitApplication;
import net.taltario.user.UserSession;

import java.util.HashMap;
import java.util.Map;

/**
 * The fields every request carries: the app, the device and the city the user is in. The map is
 * mutable, so each request box puts its own fields into it.
 */
public class CommonParams {

	public static Map<String, String> buildCommonParams() {
		Map<String, String> params = new HashMap<String, String>();
		UserSession session = UserSession.getInstance();
		// Numbers go out as decimal strings, and the session's values are read now, not when the
		// request is later sent.
		params.put("cityId", String.valueOf(session.getCityId()));
		params.put("userId", String.valueOf(session.getUserId()));
		params.put("channel", AppInfo.getChannel(InitApplication.getInstance()));
		params.put("version", AppInfo.getAppVersionName());
		params.put("model", AppInfo.getDeviceModel());
		params.put("sdk", String.valueOf(AppInfo.getSdkVersion()));
		return params;
	}
}
