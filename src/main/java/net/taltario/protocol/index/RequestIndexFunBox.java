/*
 * Builds a signed GET for one page of a category's posts and defines the reply shape:
 * RequestIndexFunResponse wraps a FunPage, which pairs the page's posts with a PageInfo.
 */
package net.taltario.protocol.index;

import com.cn.taltario.http.HttpUtil;
import com.cn.taltario.util.ParamSigner;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.List;
import java.util.Map;

import net.taltario.model.UserFunInfo;
import net.taltario.protocol.BaseResponse;
import net.taltario.protocol.CommonParams;

/**
 * One page (from 1) of the posts of a category (flea_market, carpool, neighbors_home); mark "all"
 * gives everyone's posts, "own" the user's own.
 */
public class RequestIndexFunBox extends HttpUtil {

	public void request(int page, String tag, String mark, AsyncHttpResponseHandler handler) {
		Map<String, String> params = CommonParams.buildCommonParams();
		params.put("page", String.valueOf(page));
		params.put("category", tag);
		params.put("mark", mark);
		// sign runs after page, category and mark are in the map, because its digest covers only
		// the fields present at that moment; the map it returns is the one that is sent.
		params = ParamSigner.sign(params);
		RequestParams requestParams = new RequestParams(params);
		get("https://service.example/api/feed/list/", requestParams, handler);
	}

	public static class RequestIndexFunResponse extends BaseResponse {
		private static final long serialVersionUID = 1L;
		public FunPage data;
	}

	public static class FunPage {
		public List<UserFunInfo> neighbour;
		public PageInfo neighbourPage;
	}

	public static class PageInfo {
		public int totalPage;
	}
}
