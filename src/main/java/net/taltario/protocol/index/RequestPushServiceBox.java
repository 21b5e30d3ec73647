/*
 * Sends the two push ids as a signed POST; no reply class is declared here.
 */
package net.taltario.protocol.index;

import com.cn.taltario.http.HttpUtil;
import com.cn.taltario.util.ParamSigner;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import net.taltario.protocol.CommonParams;

import java.util.Map;

/**
 * Registers the push ids of this device (from the push service's bind) for the logged-in user, so
 * the server can send it notices and bills.
 */
public class RequestPushServiceBox extends HttpUtil {

	public void request(String channelId, String subscribeId, AsyncHttpResponseHandler handler) {
		Map<String, String> params = CommonParams.buildCommonParams();
		params.put("channelId", channelId);
		params.put("subscribeId", subscribeId);
		// Both ids must be in the map before signing, since the digest is taken over the map as it
		// stands.
		params = ParamSigner.sign(params);
		RequestParams requestParams = new RequestParams(params);
		post("https://service.example/api/push/register/", requestParams, handler);
	}
}
