/*
 * Sends only the signed common params as a POST, with no fields of its own and no reply class.
 */
package net.taltario.protocol.user;

import com.cn.taltario.http.HttpUtil;
import com.cn.taltario.util.ParamSigner;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import net.taltario.protocol.CommonParams;

import java.util.Map;

/**
 * Ends the session on the server. UserSession.logoutCallback handles the reply: on success it
 * clears the session in the app; NOT_LOGIN means the server had no session for this user.
 */
public class RequestLogoutBox extends HttpUtil {

	public void request(AsyncHttpResponseHandler handler) {
		Map<String, String> params = CommonParams.buildCommonParams();
		// Signing still runs with nothing added, so the request carries the timestamp and sign
		// fields like every other one.
		params = ParamSigner.sign(params);
		RequestParams requestParams = new RequestParams(params);
		post("https://service.example/api/user/logout/", requestParams, handler);
	}
}
