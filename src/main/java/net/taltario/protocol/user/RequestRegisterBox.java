/*
 * Posts the phone, the SMS code and the password as a signed form, with a reply class that adds
 * nothing to BaseResponse.
 */
package net.taltario.protocol.user;

import com.cn.taltario.http.HttpUtil;
import com.cn.taltario.util.ParamSigner;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import net.taltario.protocol.BaseResponse;
import net.taltario.protocol.CommonParams;

import java.util.Map;

/**
 * Makes an account for a phone with the code the SMS carried (type REGISTER) and a password run
 * through ParamSigner.encrypt.
 */
public class RequestRegisterBox extends HttpUtil {

	public void request(String phoneNumber, String code, String password, AsyncHttpResponseHandler handler) {
		Map<String, String> params = CommonParams.buildCommonParams();
		params.put("pn", phoneNumber);
		// The fields are the same as in RequestFindPassSetNewPassBox (pn, vcode, password); only
		// the endpoint tells registering from resetting, so the URL must not be swapped.
		params.put("vcode", code);
		params.put("password", password);
		params = ParamSigner.sign(params);
		RequestParams requestParams = new RequestParams(params);
		post("https://service.example/api/user/register/", requestParams, handler);
	}

	public static class RequestRegisterResponse extends BaseResponse {
		private static final long serialVersionUID = 1L;
	}
}
