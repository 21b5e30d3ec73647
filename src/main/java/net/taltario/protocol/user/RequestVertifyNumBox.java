/*
 * Posts a phone number and a service type to the verification-code endpoint: request adds both to
 * the common parameters, signs the map and hands the reply to the caller's handler. REGISTER and
 * FINDPASS are the type values the class offers.
 */
package net.taltario.protocol.user;

import com.cn.taltario.http.HttpUtil;
import com.cn.taltario.util.ParamSigner;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import net.taltario.protocol.BaseResponse;
import net.taltario.protocol.CommonParams;

import java.util.Map;

public class RequestVertifyNumBox extends HttpUtil {
	public static final String REGISTER = "REGISTER";
	public static final String FINDPASS = "FINDBACKPASSWORD";

	public void request(String phoneNumber, String type, AsyncHttpResponseHandler handler) {
		Map<String, String> params = CommonParams.buildCommonParams();
		params.put("pn", phoneNumber);
		params.put("serviceType", type);
		// Signing runs only after every field is put, and the map it returns replaces params for
		// the request.
		params = ParamSigner.sign(params);
		RequestParams requestParams = new RequestParams(params);
		post("https://service.example/api/vcode/", requestParams, handler);
	}
	
	public class GetVerifyResponse extends BaseResponse {
		private static final long serialVersionUID = 1L;
	}
}
