/*
 * Bridges the asynchronous HTTP callbacks into the static
 * ConvenientDaZhongActivity.handleResponse, so every outcome of a business list request, good or
 * bad, ends up in that one routine together with the activity it belongs to.
 */
package net.taltario.activity.convenient;

import com.google.gson.Gson;

import com.cn.taltario.http.JsonResponseHandler;
import net.taltario.protocol.convenient.RequestDaZhongApiBox.RequestDaZhongApiResponse;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Parses the API reply and hands it to handleResponse. Both failure overloads pass null,
 * so that method must treat null as a failed load.
 */
final class DaZhongApiResponseHandler extends JsonResponseHandler {

		/**
		 * Activity passed to handleResponse on every callback; the final field keeps a strong
		 * reference while the request is pending.
		 */
		private final ConvenientDaZhongActivity activity;

		DaZhongApiResponseHandler(ConvenientDaZhongActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
		public final void onSuccess(int statusCode, Header[] headers,
				JSONObject response) {
			// The JSONObject is turned back into text so Gson can bind it onto the fields of
			// RequestDaZhongApiResponse.
			RequestDaZhongApiResponse res = new Gson().fromJson(response.toString(),
					RequestDaZhongApiResponse.class);
			ConvenientDaZhongActivity.handleResponse(activity, res);			
		}

		@Override
		public final void onFailure(int statusCode, Header[] headers,
				String responseString, Throwable error) {
			// The base class's failure handling runs first; only then is the activity told about
			// the failure.
			super.onFailure(statusCode, headers, responseString, error);
			ConvenientDaZhongActivity.handleResponse(activity, null);	
		}

		@Override
		public final void onFailure(int statusCode, Header[] headers,
				Throwable error, JSONObject errorResponse) {
			super.onFailure(statusCode, headers, error, errorResponse);
			ConvenientDaZhongActivity.handleResponse(activity, null);	
		}
	}
