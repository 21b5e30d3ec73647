/*
 * Starts an immediate checkout for a single product item by adding its ids and quantity to the
 * common parameters, signing them and sending them with the inherited post helper rather than get.
 */
package net.taltario.protocol.shopmall;

import com.cn.taltario.http.HttpUtil;
import com.cn.taltario.util.ParamSigner;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.Map;

import net.taltario.protocol.CommonParams;

public class RequestOrderBuyNowBox extends HttpUtil {

    public void request(int productId, int productItemId, int itemNumber, AsyncHttpResponseHandler handler) {
        Map<String, String> data = CommonParams.buildCommonParams();
        data.put("productId", String.valueOf(productId));
        data.put("productItemId", String.valueOf(productItemId));
        data.put("itemNumber", String.valueOf(itemNumber));

        // The map that is sent is the one ParamSigner.sign returns, so every field must already be
        // in place before this call.
        data = ParamSigner.sign(data);

        post("http://i.mall.example/api/ec/orders/checknow/", new RequestParams(data), handler);
    }
}
