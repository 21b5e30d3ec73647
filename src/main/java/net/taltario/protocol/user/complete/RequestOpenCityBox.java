/*
 * Fetches the list of open cities with a GET that carries only the signed common parameters.
 * RequestOpenCityResponse models the reply as a list of CityInfo in data.
 */
package net.taltario.protocol.user.complete;

import com.cn.taltario.http.HttpUtil;
import com.cn.taltario.util.ParamSigner;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import net.taltario.model.CityInfo;
import net.taltario.protocol.BaseResponse;
import net.taltario.protocol.CommonParams;

import java.util.ArrayList;
import java.util.Map;

public class RequestOpenCityBox extends HttpUtil {
	
	public void request(AsyncHttpResponseHandler handler){
		Map<String, String> params = CommonParams.buildCommonParams();
		// No field of its own is put before signing, so this request depends on the common
		// parameters alone.
		params = ParamSigner.sign(params);
		RequestParams requestParams = new RequestParams(params);
		get("https://service.example/api/city/open/", requestParams, handler);
		
	}
	
	public static class RequestOpenCityResponse extends BaseResponse{
		private static final long serialVersionUID = 1L;
		public ArrayList<CityInfo> data;
	}
	
}
