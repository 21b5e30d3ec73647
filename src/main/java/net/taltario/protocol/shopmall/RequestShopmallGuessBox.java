/*
 * Requests products related to one product for the user's current city. The product id goes in the
 * path, while the city id joins the signed parameters.
 */
package net.taltario.protocol.shopmall;

import com.cn.taltario.http.HttpUtil;
import com.cn.taltario.util.ParamSigner;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.List;
import java.util.Map;

import net.taltario.model.MallItemInfo;
import net.taltario.protocol.BaseResponseOld;
import net.taltario.protocol.CommonParams;
import net.taltario.user.UserSession;

public class RequestShopmallGuessBox extends HttpUtil {

    public class RequestProductGuessInfoResponse extends BaseResponseOld {

        private static final long serialVersionUID = 1L;

        /**
         * Entries are typed as MallItemInfo.ProductImageInfo, not as full MallItemInfo items.
         */
        public List<MallItemInfo.ProductImageInfo> products;
    }

    public void request(int productId, AsyncHttpResponseHandler handler) {
        Map<String, String> data = CommonParams.buildCommonParams();
        // The city id is taken from the session at call time, so the request follows whatever city
        // is set at that moment.
        data.put("cityId", "" + UserSession.getInstance().getCityId());
        data = ParamSigner.sign(data);

        get("http://i.mall.example/api/ec/products/guess/" + productId, new RequestParams(data), handler);

    }
}
