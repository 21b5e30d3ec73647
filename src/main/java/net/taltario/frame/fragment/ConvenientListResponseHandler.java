/*
 * Returns the outcome of the convenient list request to the owning fragment's handleResponse in
 * every case, either as a RequestConvenientResponse parsed by Gson or as null. Each override calls
 * its super method first, so the base JsonResponseHandler's handling runs before the fragment sees
 * the result.
 */
package net.taltario.frame.fragment;

import com.google.gson.Gson;

import com.cn.taltario.http.JsonResponseHandler;
import net.taltario.protocol.convenient.RequestConvenientListBox.RequestConvenientResponse;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * A null argument to handleResponse means failure. Both failure overloads send it, so network
 * failures and error bodies are handled alike.
 */
final class ConvenientListResponseHandler extends JsonResponseHandler {

    final ConvenientFragment fragment;

    ConvenientListResponseHandler(ConvenientFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        fragment.handleResponse(null);
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        fragment.handleResponse(null);
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        // The JSONObject is turned back into text and parsed by a new Gson into the typed
        // response. Fields are matched by name, so JSON keys with no matching field are skipped.
        RequestConvenientResponse convenientResponse = new Gson().fromJson(response.toString(), RequestConvenientResponse.class);
        fragment.handleResponse(convenientResponse);
    }
}
