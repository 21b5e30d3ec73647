/*
 * Places an order. The selected items, shipping address id, quantity and postOrderFrom tag are
 * added to the common parameters, signed and posted, and OrderSubmitResponse returns orderId and
 * orderSn.
 */
package net.taltario.protocol.shopmall;

import com.cn.taltario.http.HttpUtil;
import com.cn.taltario.util.ParamSigner;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.Map;

import net.taltario.protocol.BaseResponseOld;
import net.taltario.protocol.CommonParams;

public class RequestOrderSubmitBox extends HttpUtil {

    public static class OrderSubmitResponse extends BaseResponseOld {

        public int orderId;
        public String orderSn;
    }

    public void request(String productIds, int shippingAddressId, int itemNumber, String postOrderFrom, AsyncHttpResponseHandler handler) {
        Map<String, String> data = CommonParams.buildCommonParams();
        // The productIds argument is sent under the key productItemIds, the same key the
        // confirmation request uses.
        data.put("productItemIds", productIds);
        data.put("shippingAddressId", String.valueOf(shippingAddressId));
        data.put("itemNumber", String.valueOf(itemNumber));
        // postOrderFrom is put exactly as the caller passes it.
        data.put("postOrderFrom", postOrderFrom);

        data = ParamSigner.sign(data);

        post("http://i.mall.example/api/ec/orders/new_add/", new RequestParams(data), handler);
    }
}
