/*
 * Fetches the cart item count with a signed GET that carries only the common parameters. The count
 * comes back as the string cartItemCount.
 */
package net.taltario.protocol.shopmall;

import com.cn.taltario.http.HttpUtil;
import com.cn.taltario.util.ParamSigner;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.Map;

import net.taltario.protocol.BaseResponseOld;
import net.taltario.protocol.CommonParams;

public class RequestShoppingCarItemNumBox extends HttpUtil {

	public class RequestShoppingCarNumResponse extends BaseResponseOld {

		private static final long serialVersionUID = 1L;
		/**
		 * Kept as a string, so a caller that needs a number must parse it.
		 */
		public String cartItemCount;
	}

	public void request (AsyncHttpResponseHandler handler){
		Map<String, String> data = CommonParams.buildCommonParams();

		data = ParamSigner.sign(data);

        get("http://i.mall.example/api/ec/carts/itemCount/", new RequestParams(data), handler);

	}
}
