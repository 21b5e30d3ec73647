/*
 * Fetches the cart contents with a signed GET that carries only the common parameters.
 * RequestShoppingCarResponse returns the cart items together with cartsFee as a string.
 */
package net.taltario.protocol.shopmall;

import com.cn.taltario.http.HttpUtil;
import com.cn.taltario.util.ParamSigner;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.List;
import java.util.Map;

import net.taltario.model.ShoppingCartItemInfo;
import net.taltario.protocol.BaseResponseOld;
import net.taltario.protocol.CommonParams;

public class RequestShoppingCarBox extends HttpUtil {

    public class RequestShoppingCarResponse extends BaseResponseOld {

        private static final long serialVersionUID = 1L;
        /**
         * Kept as a string, so callers that need arithmetic must parse it themselves.
         */
        public String cartsFee;
        public List<ShoppingCartItemInfo> carts;
    }

    public void request(AsyncHttpResponseHandler handler) {
        Map<String, String> data = CommonParams.buildCommonParams();

        data = ParamSigner.sign(data);

        get("http://i.mall.example/api/ec/carts/", new RequestParams(data), handler);

    }
}
