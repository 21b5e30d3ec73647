/*
 * Fetches one month's bills with a signed GET of year, month and billType, and reads them into
 * RequestUserBillResponse, which can also tell from status that a month has no bills.
 */
package net.taltario.protocol.user;

import com.cn.taltario.http.HttpUtil;
import com.cn.taltario.util.ParamSigner;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import net.taltario.model.BillBean;
import net.taltario.protocol.BaseResponse;
import net.taltario.protocol.CommonParams;

import java.util.ArrayList;
import java.util.Map;

/**
 * Lists the bills of one month for the user's house.
 */
public class RequestUserBillBox extends HttpUtil {

	public void request(int year, int month, int billType, AsyncHttpResponseHandler handler) {
		Map<String, String> params = CommonParams.buildCommonParams();
		params.put("year", String.valueOf(year));
		// month is sent as given; nothing here checks its range.
		params.put("month", String.valueOf(month));
		params.put("billType", String.valueOf(billType));
		params = ParamSigner.sign(params);
		RequestParams requestParams = new RequestParams(params);
		get("https://service.example/api/bill/", requestParams, handler);
	}

	public static class RequestUserBillResponse extends BaseResponse {
		private static final long serialVersionUID = 1L;
		public static final String NO_BILL = "NO_BILL";
		public ArrayList<BillBean> data;

		/**
		 * The constant is the receiver of equals, so a null status gives false rather than a
		 * NullPointerException.
		 */
		public boolean isNoBill() {
			return NO_BILL.equals(status);
		}
	}
}
