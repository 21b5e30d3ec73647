/*
 * Posts a signed like for an entry, named by its id and feedType, and reads back the liked id as a
 * long.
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
 * Likes a post or a feed entry; the reply's data is the id of what was liked.
 */
public class RequestIndexSupportBox extends HttpUtil {

	public void request(long id, String type, AsyncHttpResponseHandler handler) {
		Map<String, String> params = CommonParams.buildCommonParams();
		params.put("id", String.valueOf(id));
		params.put("feedType", type);
		params = ParamSigner.sign(params);
		RequestParams requestParams = new RequestParams(params);
		post("https://service.example/api/feed/like/", requestParams, handler);
	}

	public static class RequestIndexSupportResponse extends BaseResponse {
		private static final long serialVersionUID = 1L;
		/**
		 * A long, like the id that was sent, so ids beyond int range come back whole.
		 */
		public long data;
	}
}
