/*
 * Fetches the item variants of a product, with the product id in the path and only the common
 * parameters signed. The reply's productItems are MallItemInfo entries.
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

public class RequestProductStylesBox extends HttpUtil {

    /**
     * Because this is a non-static inner class, each instance needs an enclosing
     * RequestProductStylesBox instance.
     */
    public class RequestProductStylesInfoResponse extends BaseResponseOld {

        private static final long serialVersionUID = 1L;
        public List<MallItemInfo> productItems;
    }

    public void request(int productId, AsyncHttpResponseHandler handler) {
        Map<String, String> data = CommonParams.buildCommonParams();

        data = ParamSigner.sign(data);

        get("http://i.mall.example/api/ec/products/items/" + productId, new RequestParams(data), handler);
    }

}
