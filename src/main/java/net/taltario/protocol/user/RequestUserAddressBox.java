/*
 * Fetches the address list with a signed GET of only the common params and reads it into
 * RequestAddressListResponse.
 */
package net.taltario.protocol.user;

import com.cn.taltario.http.HttpUtil;
import com.cn.taltario.util.ParamSigner;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import net.taltario.model.AddressInfo;
import net.taltario.protocol.BaseResponseOld;
import net.taltario.protocol.CommonParams;

import java.util.ArrayList;
import java.util.Map;

/**
 * Lists the shipping addresses of the logged-in user.
 */
public class RequestUserAddressBox extends HttpUtil {

	public void request(AsyncHttpResponseHandler handler) {
		Map<String, String> params = CommonParams.buildCommonParams();
		params = ParamSigner.sign(params);
		RequestParams requestParams = new RequestParams(params);
		get("http://i.mall.example/api/ec/address/", requestParams, handler);
	}

	/**
	 * Follows BaseResponseOld, where the list sits in shippingList rather than in data, like the
	 * edit reply's shippingAddressId.
	 */
	public static class RequestAddressListResponse extends BaseResponseOld {
		private static final long serialVersionUID = 1L;
		public ArrayList<AddressInfo> shippingList;
	}
}
