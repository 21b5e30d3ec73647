/*
 * Feeds the index dynamic request's outcome to the fragment's two-argument handleResponse. On
 * success it passes both the RequestIndexDynamicResponse parsed by Gson and the original
 * JSONObject; on either failure overload it passes two nulls. The super call runs first in each
 * override.
 */
package net.taltario.frame.fragment;

import com.google.gson.Gson;

import com.cn.taltario.http.JsonResponseHandler;
import net.taltario.protocol.index.RequestIndexDynamicBox.RequestIndexDynamicResponse;

import org.apache.http.Header;
import org.json.JSONObject;

final class IndexDynamicResponseHandler extends JsonResponseHandler {

    final IndexFragment fragment;

    IndexDynamicResponseHandler(IndexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        // Failure passes null for both the parsed response and the raw JSON, so handleResponse must
        // accept two nulls.
        fragment.handleResponse(null, null);
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        fragment.handleResponse(null, null);
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        RequestIndexDynamicResponse dynamicResponse = new Gson().fromJson(response.toString(), RequestIndexDynamicResponse.class);
        // The raw JSONObject travels with the typed result, so handleResponse can still read keys
        // that RequestIndexDynamicResponse does not model.
        fragment.handleResponse(dynamicResponse, response);
    }
}
