/*
 * Fetches the list of bill dates with a signed GET of only the common params and reads it into
 * RequestBillDateResponse.
 */
package net.taltario.protocol.user;

import com.cn.taltario.http.HttpUtil;
import com.cn.taltario.util.ParamSigner;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import net.taltario.model.BillDate;
import net.taltario.protocol.BaseResponse;
import net.taltario.protocol.CommonParams;

import java.util.ArrayList;
import java.util.Map;

/**
 * Lists the years and months that have bills for the user's house.
 */
public class RequestUserBillDateBox extends HttpUtil {

	public void request(AsyncHttpResponseHandler handler) {
		Map<String, String> params = CommonParams.buildCommonParams();
		params = ParamSigner.sign(params);
		RequestParams requestParams = new RequestParams(params);
		get("https://service.example/api/bill/date/", requestParams, handler);
	}

	public static class RequestBillDateResponse extends BaseResponse {
		private static final long serialVersionUID = 1L;
		/**
		 * The year and month found here are the inputs RequestUserBillBox takes.
		 */
		public ArrayList<BillDate> data;
	}
}
