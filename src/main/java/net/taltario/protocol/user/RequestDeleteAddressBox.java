/*
 * Sends one address id with the common params as a signed POST to the mall host; no reply class is
 * declared here.
 */
package net.taltario.protocol.user;

import com.cn.taltario.http.HttpUtil;
import com.cn.taltario.util.ParamSigner;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import net.taltario.protocol.CommonParams;

import java.util.Map;

/**
 * Deletes one shipping address of the logged-in user.
 */
public class RequestDeleteAddressBox extends HttpUtil {

	public void request(int addressId, AsyncHttpResponseHandler handler) {
		Map<String, String> params = CommonParams.buildCommonParams();
		// addressId is an int and goes as its decimal text, e.g. 42 becomes "42".
		params.put("addressId", String.valueOf(addressId));
		params = ParamSigner.sign(params);
		RequestParams requestParams = new RequestParams(params);
		post("http://i.mall.example/api/ec/address/delete/", requestParams, handler);
	}
}
