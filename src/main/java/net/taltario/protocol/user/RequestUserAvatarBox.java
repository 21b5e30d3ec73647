/*
 * Uploads the avatar as a multipart POST of the signed common params plus the file, and reads the
 * picture's address as a string from data.
 */
package net.taltario.protocol.user;

import com.cn.taltario.http.HttpUtil;
import com.cn.taltario.util.ParamSigner;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import net.taltario.protocol.BaseResponse;
import net.taltario.protocol.CommonParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Map;

/**
 * Uploads the logged-in user's new avatar picture; the reply's data is the picture's URL.
 */
public class RequestUserAvatarBox extends HttpUtil {

	public void request(File file, AsyncHttpResponseHandler handler) {
		Map<String, String> params = CommonParams.buildCommonParams();
		params = ParamSigner.sign(params);
		RequestParams requestParams = new RequestParams(params);
		// The file joins after signing, outside the digest; a missing file is logged and the post
		// is still sent without it.
		try {
			requestParams.put("file", file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		post("https://service.example/api/user/avatar/", requestParams, handler);
	}

	public static class RequestAvatarResponse extends BaseResponse {
		private static final long serialVersionUID = 1L;
		public String data;
	}
}
