/*
 * Posts the feedback text and a contact phone as a signed form; the phone is put as given, even
 * when empty.
 */
package net.taltario.protocol.user;

import com.cn.taltario.http.HttpUtil;
import com.cn.taltario.util.ParamSigner;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import net.taltario.protocol.CommonParams;

import java.util.Map;

/**
 * Sends the user's feedback, with a contact phone that may be empty. The reply is a plain
 * BaseResponse.
 */
public class RequestFeedbackBox extends HttpUtil {

	public void request(String phone, String content, AsyncHttpResponseHandler handler) {
		Map<String, String> params = CommonParams.buildCommonParams();
		params.put("phone", phone);
		params.put("content", content);
		// Both fields are in the map before sign, so an empty phone is still signed as a field.
		params = ParamSigner.sign(params);
		RequestParams requestParams = new RequestParams(params);
		post("https://service.example/api/feedback/", requestParams, handler);
	}
}
