/*
 * Sends a signed GET with only the common parameters to a product's favor path. For example,
 * productId 7 produces a path ending in "products/7/favor/".
 */
package net.taltario.protocol.shopmall;

import com.cn.taltario.http.HttpUtil;
import com.cn.taltario.util.ParamSigner;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.Map;

import net.taltario.protocol.CommonParams;

public class RequestProductFocusBox extends HttpUtil {

    public void request(int productId, AsyncHttpResponseHandler handler) {
        Map<String, String> data = CommonParams.buildCommonParams();

        data = ParamSigner.sign(data);

        get("http://i.mall.example/api/ec/products/" + productId + "/favor/", new RequestParams(data), handler);

    }
}
