/*
 * Sends a signed GET of just the common fields, so the city comes from UserSession. The handler
 * maps the reply to RequestIndexDynamicResponse and reads its data.
 */
package net.taltario.protocol.index;

import android.text.TextUtils;

import com.cn.taltario.http.HttpUtil;
import com.cn.taltario.util.ParamSigner;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.taltario.model.AdInfo;
import net.taltario.model.HomeIconInfo;
import net.taltario.model.UserFunInfo;
import net.taltario.protocol.BaseResponse;
import net.taltario.protocol.CommonParams;

/**
 * The home tab's content for the user's city: the property's telephone, the banners, the icons and
 * the feeds.
 */
public class RequestIndexDynamicBox extends HttpUtil {

	public void request(AsyncHttpResponseHandler handler) {
		Map<String, String> params = CommonParams.buildCommonParams();
		params = ParamSigner.sign(params);
		RequestParams requestParams = new RequestParams(params);
		get("https://service.example/api/feed/home/", requestParams, handler);
	}

	public static class RequestIndexDynamicResponse extends BaseResponse {
		private static final long serialVersionUID = 1L;
		/**
		 * Stays null when the reply carries no data object.
		 */
		public IndexDynamic data;
	}

	public static class IndexDynamic {
		public String telephone;
		public List<AdInfo> ads;
		public List<HomeIconInfo> homeIcons;
		public List<UserFunInfo> feeds;

		/** The banner pictures, those without one left out; null when there are no banners. */
		public List<String> getAdUrls() {
			// Stays null for a null or empty ads list, so callers must check for null, not only
			// for emptiness.
			List<String> result = null;
			if (ads != null && !ads.isEmpty()) {
				result = new ArrayList<String>();
				for (AdInfo ad : ads) {
					// TextUtils.isEmpty skips null and empty urls. Urls a, "", b give [a, b], and
					// banners that all lack a picture give an empty list, not null.
					if (!TextUtils.isEmpty(ad.url)) {
						result.add(ad.url);
					}
				}
			}
			return result;
		}
	}
}
