/*
 * Fetches one product's details by id through a signed GET. RequestProductInfoResponse reads the
 * reply as a MallItemInfo plus error fields.
 */
package net.taltario.protocol.shopmall;

import android.text.TextUtils;

import com.cn.taltario.http.HttpUtil;
import com.cn.taltario.util.ParamSigner;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Map;

import net.taltario.model.MallItemInfo;
import net.taltario.protocol.CommonParams;

public class RequestProductSummaryBox extends HttpUtil {

    public class RequestProductInfoResponse extends MallItemInfo {

        private static final long serialVersionUID = 1L;
        public String errorCode;
        public String errorMsg;

        /**
         * Returns null when the inherited images list is null or empty. Otherwise it returns a new
         * list of only the non-empty URLs, in order. For URLs "a", "" and "b" the result is ["a",
         * "b"]. If every URL is empty, the result is an empty list rather than null.
         */
        public ArrayList<String> getImageUrls() {
            ArrayList<String> result = null;
            if (images != null && !images.isEmpty()) {
                result = new ArrayList<String>();
                for (MallItemInfo.ProductImageInfo image : images) {
                    if (!TextUtils.isEmpty(image.url)) {
                        result.add(image.url);
                    }
                }
            }

            return result;
        }

        /**
         * Success means errorCode equals exactly "000". Any other value counts as failure.
         */
        public boolean isSuccess() {
            return errorCode.equals("000");
        }
    }

    public void request(int productId, AsyncHttpResponseHandler handler) {
        Map<String, String> data = CommonParams.buildCommonParams();

        data = ParamSigner.sign(data);

        get("http://i.mall.example/api/ec/products/" + productId, new RequestParams(data), handler);
    }
}
