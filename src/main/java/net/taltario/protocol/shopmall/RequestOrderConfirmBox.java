/*
 * Asks for confirmation details before an order is placed. The chosen product item ids and the
 * session's city id are signed and posted, and RequestOrderConfirmResponse holds the reply's
 * items, fee strings and shipping address.
 */
package net.taltario.protocol.shopmall;

import com.cn.taltario.http.HttpUtil;
import com.cn.taltario.util.ParamSigner;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Map;

import net.taltario.model.AddressInfo;
import net.taltario.model.MallItemInfo;
import net.taltario.protocol.BaseResponseOld;
import net.taltario.protocol.CommonParams;
import net.taltario.user.UserSession;

public class RequestOrderConfirmBox extends HttpUtil {

    public static class RequestOrderConfirmResponse extends BaseResponseOld {

        private static final long serialVersionUID = 1L;
        public ArrayList<MallItemInfo> productItems;
        public String payFee;
        public String shippingFee;
        public AddressInfo shippingAddress;
    }

    public void request(String productItemIds, AsyncHttpResponseHandler handler) {
        Map<String, String> data = CommonParams.buildCommonParams();
        // The caller builds this string, and it is sent as given, without being split or checked
        // here.
        data.put("productItemIds", productItemIds);
        // The city id is read from the UserSession singleton at call time and turned into a string
        // by concatenation with "".
        data.put("cityId", "" + UserSession.getInstance().getCityId());

        data = ParamSigner.sign(data);

        post("http://i.mall.example/api/ec/orders/new_confirmation/", new RequestParams(data), handler);
    }
}
