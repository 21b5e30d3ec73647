/*
 * Posts the inviting user's id and the invited phone as a signed form; no reply class is declared
 * here.
 */
package net.taltario.protocol.user;

import com.cn.taltario.http.HttpUtil;
import com.cn.taltario.util.ParamSigner;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import net.taltario.protocol.CommonParams;

import java.util.Map;

/**
 * Invites a neighbour's phone to register, on behalf of the logged-in user. The reply is a plain
 * BaseResponse.
 */
public class RequestInviteRegisterBox extends HttpUtil {

	public void request(int userId, String phoneNumber, AsyncHttpResponseHandler handler) {
		Map<String, String> params = CommonParams.buildCommonParams();
		// The user id is sent as its own field, next to the common params, as decimal text.
		params.put("userId", String.valueOf(userId));
		params.put("pn", phoneNumber);
		params = ParamSigner.sign(params);
		RequestParams requestParams = new RequestParams(params);
		post("https://service.example/api/user/invite/", requestParams, handler);
	}
}
