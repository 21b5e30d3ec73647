/*
 * Loads one page of the user's orders, filtered by a status code. RequestOrderListResponse returns
 * the page number, the total page count and that page's orders.
 */
package net.taltario.protocol.shopmall;

import com.cn.taltario.http.HttpUtil;
import com.cn.taltario.util.ParamSigner;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Map;

import net.taltario.model.UserOrderBean;
import net.taltario.protocol.BaseResponseOld;
import net.taltario.protocol.CommonParams;

public class RequestOrderListBox extends HttpUtil {

    public static class RequestOrderListResponse extends BaseResponseOld {

        private static final long serialVersionUID = 1L;

        public int page;
        public int totalPages;
        public ArrayList<UserOrderBean> orders;
    }

    public void request(int page, int status, AsyncHttpResponseHandler handler) {
        Map<String, String> data = CommonParams.buildCommonParams();
        data.put("page", String.valueOf(page));
        // Both values are sent as decimal strings, so page 2 with status 0 become "2" and "0".
        // This code gives no meaning to any particular status value.
        data.put("status", String.valueOf(status));
        data = ParamSigner.sign(data);

        get("http://i.mall.example/api/ec/orders/", new RequestParams(data), handler);
    }
}
