/*
 * Posts the phone and the SMS code as a signed form to check the code, with a reply class that
 * adds nothing to BaseResponse.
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
 * First step of finding a lost password: checks the code the SMS carried (type FINDPASS) for the
 * phone. The code stays valid for the second step, RequestFindPassSetNewPassBox.
 */
public class RequestFindPassVertifyPhoneBox extends HttpUtil {

	public void request(String phoneNumber, String code, AsyncHttpResponseHandler handler) {
		Map<String, String> params = CommonParams.buildCommonParams();
		// The phone goes under pn and the code under vcode, the same keys the set-password step
		// uses, so the caller keeps both values and sends them again there.
		params.put("pn", phoneNumber);
		params.put("vcode", code);
		params = ParamSigner.sign(params);
		RequestParams requestParams = new RequestParams(params);
		post("https://service.example/api/user/findpass/verify/", requestParams, handler);
	}

	public static class RequestFindPassVertifyPhoneResponse extends BaseResponse {
		private static final long serialVersionUID = 1L;
	}
}
