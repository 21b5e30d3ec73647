/*
 * Loads the mall home screen in one signed GET that carries only the common parameters.
 * RequestShopmallHomeResponse splits the reply into ads and three product lists, and getAdUrls
 * collects the ads' url values.
 */
package net.taltario.protocol.shopmall;

import android.text.TextUtils;

import com.cn.taltario.http.HttpUtil;
import com.cn.taltario.util.ParamSigner;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.taltario.model.MallItemInfo;
import net.taltario.protocol.BaseResponseOld;
import net.taltario.protocol.CommonParams;

public class RequestShopmallHomeBox extends HttpUtil {

    public class RequestShopmallHomeResponse extends BaseResponseOld {

        private static final long serialVersionUID = 1L;
        public List<AdInfoOld> ads;
        public List<MallItemInfo> rushBuyProducts;
        public List<MallItemInfo> normalProducts;
        public List<MallItemInfo> limitedBuyProducts;

        /**
         * Returns null when ads is null or empty. Otherwise it returns a new list of the non-empty
         * url values in ad order, so two ads with urls "x" and "" give ["x"]. Callers must
         * therefore handle both null and an empty list.
         */
        public List<String> getAdUrls() {
            List<String> result = null;
            if (ads != null && !ads.isEmpty()) {
                result = new ArrayList<String>();
                for (AdInfoOld ad : ads) {
                    if (!TextUtils.isEmpty(ad.url)) {
                        result.add(ad.url);
                    }
                }
            }

            return result;
        }
    }

    /**
     * Holds an ad's id, url and productId. As a non-static inner class, each instance belongs to
     * an enclosing RequestShopmallHomeBox.
     */
    public class AdInfoOld {

        public int id;
        public String url;
        public int productId;
    }

    public void request(AsyncHttpResponseHandler handler) {
        Map<String, String> data = CommonParams.buildCommonParams();

        data = ParamSigner.sign(data);

        get("http://i.mall.example/api/ec/home/", new RequestParams(data), handler);

    }
}
