/*
 * Fetches the latest version info with a signed GET of only the common params and reads it into
 * RequestVersionUpdateResponse, with the VersionInfo nested under data.app.
 */
package net.taltario.protocol.user;

import com.cn.taltario.http.HttpUtil;
import com.cn.taltario.util.ParamSigner;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import net.taltario.model.VersionInfo;
import net.taltario.protocol.BaseResponse;
import net.taltario.protocol.CommonParams;

import java.io.Serializable;
import java.util.Map;

/**
 * Asks for the newest app version; the common params carry the running version, so the server can
 * tell whether it is the latest.
 */
public class RequestVersionUpdateBox extends HttpUtil {

	public void request(AsyncHttpResponseHandler handler) {
		Map<String, String> params = CommonParams.buildCommonParams();
		params = ParamSigner.sign(params);
		RequestParams requestParams = new RequestParams(params);
		get("https://service.example/api/version/", requestParams, handler);
	}

	public static class RequestVersionUpdateResponse extends BaseResponse {
		private static final long serialVersionUID = 1L;
		public Data data;
	}

	/**
	 * This Data is separate from the notice box's Data of the same name; each is nested in its own
	 * outer class, so refer to them by their qualified names.
	 */
	public static class Data implements Serializable {
		private static final long serialVersionUID = 1L;
		public VersionInfo app;
	}
}
