/*
 * Adds feedId, feedType and feedCity to the common fields, signs them and sends a GET. The reply
 * maps to RequestFeedDetailResponse, a list of FeedDetailDay groups.
 */
package net.taltario.protocol.index;

import com.cn.taltario.http.HttpUtil;
import com.cn.taltario.util.ParamSigner;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.List;
import java.util.Map;

import net.taltario.model.FeedDetailInfo;
import net.taltario.protocol.BaseResponse;
import net.taltario.protocol.CommonParams;

/**
 * The entries of a home feed, in groups by the day they were published.
 */
public class RequestIndexFeedDetailBox extends HttpUtil {

	public void request(String feedId, String feedType, String feedCity, AsyncHttpResponseHandler handler) {
		Map<String, String> params = CommonParams.buildCommonParams();
		// feedCity is sent alongside the common cityId rather than replacing it.
		params.put("feedId", feedId);
		params.put("feedType", feedType);
		params.put("feedCity", feedCity);
		params = ParamSigner.sign(params);
		RequestParams requestParams = new RequestParams(params);
		get("https://service.example/api/feed/detail/", requestParams, handler);
	}

	public static class RequestFeedDetailResponse extends BaseResponse {
		private static final long serialVersionUID = 1L;
		/**
		 * Here data is a list, one FeedDetailDay per publishing day, not a single object as in the
		 * other replies.
		 */
		public List<FeedDetailDay> data;
	}

	/** One day: its date and its entries. */
	public static class FeedDetailDay {
		/**
		 * ptime stays the server's text.
		 */
		public String ptime;
		public List<FeedDetailInfo> homeFeedDetails;
	}
}
