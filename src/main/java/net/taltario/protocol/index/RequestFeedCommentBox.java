/*
 * Sends a comment as a signed POST of id, feedType and content on top of the common fields.
 * RequestFeedCommentResponse adds nothing, so only status and message come back.
 */
package net.taltario.protocol.index;

import com.cn.taltario.http.HttpUtil;
import com.cn.taltario.util.ParamSigner;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.Map;

import net.taltario.protocol.BaseResponse;
import net.taltario.protocol.CommonParams;

/**
 * Comments on a post or a feed entry.
 */
public class RequestFeedCommentBox extends HttpUtil {

	public void request(long id, String feedType, String content, AsyncHttpResponseHandler handler) {
		Map<String, String> params = CommonParams.buildCommonParams();
		params.put("id", String.valueOf(id));
		params.put("feedType", feedType);
		params.put("content", content);
		params = ParamSigner.sign(params);
		RequestParams requestParams = new RequestParams(params);
		// POST rather than GET, unlike the other requests here, so the parameters, comment text
		// included, travel in the request body.
		post("https://service.example/api/feed/comment/", requestParams, handler);
	}

	public static class RequestFeedCommentResponse extends BaseResponse {
		private static final long serialVersionUID = 1L;
	}
}
