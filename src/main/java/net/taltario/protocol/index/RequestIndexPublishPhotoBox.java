/*
 * Posts one picture for a post as a multipart form: the signed common params and the post id, with
 * the file added after signing.
 */
package net.taltario.protocol.index;

import com.cn.taltario.http.HttpUtil;
import com.cn.taltario.util.ParamSigner;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Map;

import net.taltario.protocol.CommonParams;

/**
 * Uploads one picture of a published post; the reply is a plain BaseResponse.
 */
public class RequestIndexPublishPhotoBox extends HttpUtil {

	public void request(File file, int id, AsyncHttpResponseHandler handler) {
		Map<String, String> params = CommonParams.buildCommonParams();
		params.put("id", String.valueOf(id));
		params = ParamSigner.sign(params);
		RequestParams requestParams = new RequestParams(params);
		// The file joins after sign, so the digest leaves it out; a missing file makes put throw,
		// and the post is still sent, without the picture.
		try {
			requestParams.put("file", file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		post("https://service.example/api/feed/photo/", requestParams, handler);
	}
}
