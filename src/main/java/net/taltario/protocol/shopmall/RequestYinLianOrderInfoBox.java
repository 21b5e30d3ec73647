/*
 * Fetches payment order info for one order from the pay "up" orderInfo path, sending the order id
 * as a signed parameter. RequestYinLianResponse exposes the reply's tn string.
 */
package net.taltario.protocol.shopmall;

import com.cn.taltario.http.HttpUtil;
import com.cn.taltario.util.ParamSigner;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.Map;

import net.taltario.protocol.BaseResponseOld;
import net.taltario.protocol.CommonParams;

public class RequestYinLianOrderInfoBox extends HttpUtil {

	public static class RequestYinLianResponse extends BaseResponseOld {
		public String tn;
	}

	public void request(int orderId, AsyncHttpResponseHandler handler) {
		Map<String, String> data = CommonParams.buildCommonParams();
		// The id is added before signing, so it is part of the signed map.
		data.put("orderId", String.valueOf(orderId));

		data = ParamSigner.sign(data);

		get("http://i.mall.example/api/ec/pay/up/orderInfo/", new RequestParams(data), handler);
	}

}
