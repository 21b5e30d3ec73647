/*
 * Flattens an AddressInfo into signed POST fields and reads the saved address's id back from a
 * BaseResponseOld-style reply, where the id has its own field rather than data.
 */
package net.taltario.protocol.user;

import com.cn.taltario.http.HttpUtil;
import com.cn.taltario.util.ParamSigner;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import net.taltario.model.AddressInfo;
import net.taltario.protocol.BaseResponseOld;
import net.taltario.protocol.CommonParams;

import java.util.Map;

/**
 * Saves a shipping address: a new one when its id is 0, else the address with that id. The reply
 * names the id of the saved address.
 */
public class RequestEditAddressBox extends HttpUtil {

	public void request(AddressInfo info, AsyncHttpResponseHandler handler) {
		Map<String, String> params = CommonParams.buildCommonParams();
		// Sending id 0 is what asks for a new address, so a fresh AddressInfo must keep id 0 until
		// the reply's shippingAddressId names it.
		params.put("addressId", String.valueOf(info.id));
		params.put("consignee", info.consignee);
		params.put("phone", info.phone);
		params.put("zipcode", info.zipcode);
		params.put("address", info.address);
		// Non-text fields go through String.valueOf, so each travels as its text form.
		params.put("isDefault", String.valueOf(info.isDefault));
		params.put("email", info.email);
		params.put("province", String.valueOf(info.province));
		params.put("city", String.valueOf(info.city));
		params.put("district", String.valueOf(info.district));
		params = ParamSigner.sign(params);
		RequestParams requestParams = new RequestParams(params);
		post("http://i.mall.example/api/ec/address/edit/", requestParams, handler);
	}

	public static class RequestEditAddressResponse extends BaseResponseOld {
		private static final long serialVersionUID = 1L;
		public int shippingAddressId;
	}
}
