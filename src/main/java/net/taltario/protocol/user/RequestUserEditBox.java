/*
 * Posts a single profile field, named by key, with its value, signed together with the common
 * params.
 */
package net.taltario.protocol.user;

import com.cn.taltario.http.HttpUtil;
import com.cn.taltario.util.ParamSigner;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import net.taltario.protocol.CommonParams;

import java.util.Map;

/**
 * Changes one field of the logged-in user's profile: the key (nickname, gender, birthday, email,
 * microblog, qq or signature) is sent as the parameter's name. The reply is a plain BaseResponse.
 */
public class RequestUserEditBox extends HttpUtil {

	public void request(String key, String value, AsyncHttpResponseHandler handler) {
		Map<String, String> params = CommonParams.buildCommonParams();
		// Map.put uses the key as given, so a key equal to a common parameter's name would replace
		// that parameter's value before signing.
		params.put(key, value);
		params = ParamSigner.sign(params);
		RequestParams requestParams = new RequestParams(params);
		post("https://service.example/api/user/edit/", requestParams, handler);
	}
}
