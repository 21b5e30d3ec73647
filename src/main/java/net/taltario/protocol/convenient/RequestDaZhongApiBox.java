/*
 * Adds category, page, radius and the session's coordinates to the common fields, signs them and
 * sends a GET. The handler can map the reply to RequestDaZhongApiResponse.
 */
package net.taltario.protocol.convenient;

import com.cn.taltario.http.HttpUtil;
import com.cn.taltario.util.ParamSigner;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.List;
import java.util.Map;

import net.taltario.model.DaZhongInfo;
import net.taltario.model.LocationInfo;
import net.taltario.protocol.BaseResponse;
import net.taltario.protocol.CommonParams;
import net.taltario.user.UserSession;

/**
 * Requests one page (from 1) of the businesses of a category within distance metres of the user's
 * located position.
 */
public class RequestDaZhongApiBox extends HttpUtil {

	public void request(String category, int page, int distance, AsyncHttpResponseHandler handler) {
		// Coordinates are read from the session at call time; with no fix yet they hold
		// LocationInfo's defaults of 0.0 and are sent unchanged.
		LocationInfo location = UserSession.getInstance().location;
		Map<String, String> params = CommonParams.buildCommonParams();
		params.put("category", category);
		params.put("page", String.valueOf(page));
		// The distance argument is sent under the key radius.
		params.put("radius", String.valueOf(distance));
		params.put("latitude", String.valueOf(location.latitude));
		params.put("longitude", String.valueOf(location.longitude));
		params = ParamSigner.sign(params);
		RequestParams requestParams = new RequestParams(params);
		get("https://service.example/api/life/businesses/", requestParams, handler);
	}

	public static class RequestDaZhongApiResponse extends BaseResponse {
		private static final long serialVersionUID = 1L;
		/**
		 * businesses sits at the top level of the reply, not under data as in the other
		 * BaseResponse subclasses here.
		 */
		public List<DaZhongInfo> businesses;
	}
}
