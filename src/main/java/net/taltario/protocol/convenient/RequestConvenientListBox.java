/*
 * Sends a signed GET carrying only the common fields and leaves parsing to the handler, which can
 * map the reply to RequestConvenientResponse.
 */
package net.taltario.protocol.convenient;

import com.cn.taltario.http.HttpUtil;
import com.cn.taltario.util.ParamSigner;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.List;
import java.util.Map;

import net.taltario.model.ConvenientItemInfo;
import net.taltario.protocol.BaseResponse;
import net.taltario.protocol.CommonParams;

/**
 * Requests the local services list of the user's city.
 */
public class RequestConvenientListBox extends HttpUtil {

	public void request(AsyncHttpResponseHandler handler) {
		Map<String, String> params = CommonParams.buildCommonParams();
		// Signing comes after every field has been put, so any new field must be added before this
		// line.
		params = ParamSigner.sign(params);
		RequestParams requestParams = new RequestParams(params);
		get("https://service.example/api/life/services/", requestParams, handler);
	}

	public static class RequestConvenientResponse extends BaseResponse {
		private static final long serialVersionUID = 1L;
		/**
		 * Stays null when the reply carries no data object.
		 */
		public Data data;
	}

	public static class Data {
		public List<ConvenientItemInfo> life;
	}
}
