/*
 * Searches communities by keyword within one city. request puts the keyword and the city id, as
 * text, into a map, signs it and sends a GET whose reply the handler receives.
 * RequestCommunityResponse models that reply as a Data object holding the list of CommunityInfo.
 */
package net.taltario.protocol.user.complete;

import com.cn.taltario.http.HttpUtil;
import com.cn.taltario.util.ParamSigner;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import net.taltario.model.CommunityInfo;
import net.taltario.protocol.BaseResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RequestCommunityBox extends HttpUtil {

	public void request(String keyword,int cityId, AsyncHttpResponseHandler handler){
		// Starts from an empty HashMap, unlike the other requests, so no common parameters are put
		// before signing.
		Map<String,String> params = new HashMap<String, String>();
		params.put("keyword", keyword);
		params.put("cityId", String.valueOf(cityId));
		params = ParamSigner.sign(params);
		RequestParams requestParams = new RequestParams(params);
		get("https://service.example/api/commmunity/", requestParams, handler);
	}
	
	public static class RequestCommunityResponse extends BaseResponse{
		private static final long serialVersionUID = 1L;
		public Data data;
	}

	public class Data {
		public ArrayList<CommunityInfo> communities;
	}
	
}
