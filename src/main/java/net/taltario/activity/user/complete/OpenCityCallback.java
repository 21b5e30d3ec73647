/*
 * Handles the open-city request sent by UserCompleteCityActivity.loadCities. A parsed success
 * response clears the loading and error states, appends the returned cities and refreshes the
 * adapter. Any failure callback, a null parse result or a non-success response ends in the server
 * error view, whose retry button runs loadCities again.
 */
package net.taltario.activity.user.complete;

import com.google.gson.Gson;

import com.cn.taltario.http.JsonResponseHandler;
import com.cn.taltario.view.ToastUtil;

import net.taltario.protocol.user.complete.RequestOpenCityBox.RequestOpenCityResponse;

import org.apache.http.Header;
import org.json.JSONObject;

final class OpenCityCallback extends JsonResponseHandler{
	
	final UserCompleteCityActivity activity;
	
	OpenCityCallback(UserCompleteCityActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		super.onFailure(statusCode, headers, responseString, throwable);
		activity.stateHelper.showServerError();
	}
	@Override
	public final void onFailure(int statusCode, Header[] headers, Throwable throwable,
			JSONObject errorResponse) {
		super.onFailure(statusCode, headers, throwable, errorResponse);
		activity.stateHelper.showServerError();
	}
	@Override
	public final void onSuccess(int statusCode, Header[] headers,
			JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		// Round-trips through the JSON text so Gson can bind the fields of
		// RequestOpenCityResponse.
		RequestOpenCityResponse result = new Gson().fromJson(
				response.toString(),
				RequestOpenCityResponse.class);
		if (result != null) {
			if (result.isSuccess()) {
				activity.stateHelper.hideLoading();
				activity.stateHelper.hideError();
				// Results are appended to cities, which CityAdapter reads directly. A missing list
				// adds none.
				if (result.data != null)
					activity.cities.addAll(result.data);
				activity.adapter.notifyDataSetChanged();
				return;
			}else {
				// The server's message is toasted, then control falls through to the server error
				// view below.
				ToastUtil.showDefault(activity.activity, result.message);
			}
		}
		activity.stateHelper.showServerError();
	}
}
