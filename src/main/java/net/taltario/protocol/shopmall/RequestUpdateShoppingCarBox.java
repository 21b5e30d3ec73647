/*
 * Updates several cart entries in one signed GET. The caller-built productItems string is sent as
 * a single parameter, without parsing or checking it.
 */
package net.taltario.protocol.shopmall;

import com.cn.taltario.http.HttpUtil;
import com.cn.taltario.util.ParamSigner;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.Map;

import net.taltario.protocol.CommonParams;

public class RequestUpdateShoppingCarBox extends HttpUtil {

	public void request(String productItems, AsyncHttpResponseHandler handler) {
		Map<String, String> data = CommonParams.buildCommonParams();
		data.put("productItems", productItems);

		data = ParamSigner.sign(data);

		get("http://i.mall.example/api/ec/carts/batch_update/", new RequestParams(data), handler);
	}
}
