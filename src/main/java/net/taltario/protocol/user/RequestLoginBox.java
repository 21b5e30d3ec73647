/*
 * Posts the user name and password as a signed form and reads the reply into RequestLoginResponse,
 * whose data is a UserInfo.
 */
package net.taltario.protocol.user;

import com.cn.taltario.http.HttpUtil;
import com.cn.taltario.util.ParamSigner;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import net.taltario.model.UserInfo;
import net.taltario.protocol.BaseResponse;
import net.taltario.protocol.CommonParams;

import java.util.Map;

/**
 * Logs in with the phone as user name and the password already run through ParamSigner.encrypt. The
 * reply carries the user's info in data; the server starts a session (a cookie) for it.
 */
public class RequestLoginBox extends HttpUtil {

	public void request(String userName, String password, AsyncHttpResponseHandler handler) {
		Map<String, String> params = CommonParams.buildCommonParams();
		params.put("userName", userName);
		// Nothing here transforms the password, so whatever text is passed in is sent unchanged.
		params.put("password", password);
		// The signature covers userName and password together with the common params, so neither
		// may change after this line.
		params = ParamSigner.sign(params);
		RequestParams requestParams = new RequestParams(params);
		post("https://service.example/api/user/login/", requestParams, handler);
	}

	public static class RequestLoginResponse extends BaseResponse {
		private static final long serialVersionUID = 1L;
		public UserInfo data;
	}
}
