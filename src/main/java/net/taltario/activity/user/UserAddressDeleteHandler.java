package net.taltario.activity.user;

import com.cn.taltario.http.JsonResponseHandler;
import com.google.gson.Gson;

import net.taltario.protocol.BaseResponseOld;

import org.apache.http.Header;
import org.json.JSONObject;

final class UserAddressDeleteHandler extends JsonResponseHandler{
	public UserAddressDeleteHandler(UserAddressActivity activity){
		
		this.activity = activity;
	}
	
	private final UserAddressActivity activity;

	@Override
	public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
		super.onFailure(arg0, arg1, arg2, arg3);
		UserAddressActivity.handleDeleteResponse(activity, null);
	}

	@Override
	public void onFailure(int arg0, Header[] arg1, Throwable arg2,
			JSONObject arg3) {
		super.onFailure(arg0, arg1, arg2, arg3);
		UserAddressActivity.handleDeleteResponse(activity, null);
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, JSONObject arg2) {
		super.onSuccess(arg0, arg1, arg2);
		Gson json = new Gson();
		BaseResponseOld response = json.fromJson(arg2.toString(), BaseResponseOld.class);
		UserAddressActivity.handleDeleteResponse(activity, response);
	}
}
