/*
 * Posts the phone, the verified code and the new password as a signed form, and declares a reply
 * class that adds nothing to BaseResponse.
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
 * Second step of finding a lost password: sets the new password (run through ParamSigner.encrypt)
 * for the phone whose code the first step checked; the code is used up.
 */
public class RequestFindPassSetNewPassBox extends HttpUtil {

	public void request(String phoneNumber, String code, String password, AsyncHttpResponseHandler handler) {
		Map<String, String> params = CommonParams.buildCommonParams();
		// pn and vcode must be the same as in the verify step, which is why the phone and code are
		// sent again here.
		params.put("pn", phoneNumber);
		params.put("vcode", code);
		// The caller must pass the already encrypted text; this method puts it unchanged.
		params.put("password", password);
		params = ParamSigner.sign(params);
		RequestParams requestParams = new RequestParams(params);
		post("https://service.example/api/user/findpass/setpass/", requestParams, handler);
	}

	public static class RequestFindPassSetPassResponse extends BaseResponse {
		private static final long serialVersionUID = 1L;
	}
}
