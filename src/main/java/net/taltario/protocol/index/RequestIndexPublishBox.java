/*
 * Posts a new post's title, description and category as a signed form, and reads the new post's id
 * from the reply's data as an int.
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
 * Publishes the text of a post in a category; the reply's data is the new post's id, under which
 * its pictures are uploaded next.
 */
public class RequestIndexPublishBox extends HttpUtil {

	public void request(String title, String description, String category, AsyncHttpResponseHandler handler) {
		Map<String, String> params = CommonParams.buildCommonParams();
		params.put("title", title);
		// The description is sent under the key descp, not description; the request carries the
		// key, not the Java parameter name.
		params.put("descp", description);
		params.put("category", category);
		params = ParamSigner.sign(params);
		RequestParams requestParams = new RequestParams(params);
		post("https://service.example/api/feed/publish/", requestParams, handler);
	}

	public static class RequestIndexPublishResponse extends BaseResponse {
		private static final long serialVersionUID = 1L;
		public int data;
	}
}
