/*
 * Fetches one page of notices with a signed GET carrying pageIndex, and reads the reply into
 * RequestUserNoticeResponse, whose data wraps the notification list.
 */
package net.taltario.protocol.user;

import com.cn.taltario.http.HttpUtil;
import com.cn.taltario.util.ParamSigner;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import net.taltario.model.NotificationInfo;
import net.taltario.protocol.BaseResponse;
import net.taltario.protocol.CommonParams;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * One page (from 1) of the notices of the logged-in user's community. An empty page is the end.
 */
public class RequestUserNoticeBox extends HttpUtil {

	public void request(int pageIndex, AsyncHttpResponseHandler handler) {
		Map<String, String> params = CommonParams.buildCommonParams();
		// The key here is pageIndex, while the posts list uses page.
		params.put("pageIndex", String.valueOf(pageIndex));
		params = ParamSigner.sign(params);
		RequestParams requestParams = new RequestParams(params);
		get("https://service.example/api/user/notices/", requestParams, handler);
	}

	public static class RequestUserNoticeResponse extends BaseResponse {
		private static final long serialVersionUID = 1L;
		public Data data;
	}

	/**
	 * Declares Serializable itself, because every object a serializable object holds must be
	 * serializable too for the reply to be written out whole.
	 */
	public static class Data implements Serializable {
		private static final long serialVersionUID = 1L;
		public List<NotificationInfo> notifications;
	}
}
