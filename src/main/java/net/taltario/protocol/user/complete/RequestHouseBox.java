/*
 * Fetches the houses of one community with a signed GET built from the common parameters plus
 * communityId. RequestHouseResponse models the reply as a list of QIQUInfo in data.
 */
package net.taltario.protocol.user.complete;

import com.cn.taltario.http.HttpUtil;
import com.cn.taltario.util.ParamSigner;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import net.taltario.model.QIQUInfo;
import net.taltario.protocol.BaseResponse;
import net.taltario.protocol.CommonParams;

import java.util.ArrayList;
import java.util.Map;

public class RequestHouseBox extends HttpUtil {

	public void request(int communityId, AsyncHttpResponseHandler handler){
		Map<String,String> params = CommonParams.buildCommonParams();
		params.put("communityId", String.valueOf(communityId));
		params = ParamSigner.sign(params);
		RequestParams requestParams = new RequestParams(params);
		get("https://service.example/api/house/", requestParams, handler);
	}
	
	/**
	 * Being static nested, it can be created without an enclosing RequestHouseBox instance.
	 */
	public static class RequestHouseResponse extends BaseResponse{
		private static final long serialVersionUID = 1L;
		public ArrayList<QIQUInfo> data;
	}
}
