/*
 * Posts the chosen house number id to the endpoint that completes the user's community
 * information, after adding it to the common parameters and signing the map.
 * RequestCompleteFinishResponse models the reply, carrying a UserInfo in data.
 */
package net.taltario.protocol.user.complete;

import com.cn.taltario.http.HttpUtil;
import com.cn.taltario.util.ParamSigner;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import net.taltario.model.UserInfo;
import net.taltario.protocol.BaseResponse;
import net.taltario.protocol.CommonParams;

import java.util.Map;

public class RequestCompleteFinishBox extends HttpUtil {

	public void request(int houseNumberId, AsyncHttpResponseHandler handler) {
		Map<String, String> params = CommonParams.buildCommonParams();
		// The int id is sent as its decimal text, e.g. 42 becomes "42".
		params.put("houseNumberId", String.valueOf(houseNumberId));
		params = ParamSigner.sign(params);
		RequestParams requestParams = new RequestParams(params);
		post("https://service.example/api/user/perfect_community_information/", requestParams, handler);
	}
	
	public static class RequestCompleteFinishResponse extends BaseResponse{
		private static final long serialVersionUID = 1L;
		public UserInfo data;
	}
	
}
