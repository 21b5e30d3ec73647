/*
 * Turns the reply to a JSON HTTP request into a call on CommonBrowseActivity.onSupportResponse.
 * Both failure callbacks let the base handler run and then pass null. The success callback maps
 * the body to a RequestIndexSupportResponse and passes that.
 */
package net.taltario.activity.browse;

import com.google.gson.Gson;

import com.cn.taltario.http.JsonResponseHandler;
import net.taltario.protocol.index.RequestIndexSupportBox;

import org.apache.http.Header;
import org.json.JSONObject;

final class BrowseResponseHandler extends JsonResponseHandler {

    final CommonBrowseActivity activity;

    BrowseResponseHandler(CommonBrowseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        // null is the failure signal to the activity; this overload and the one below behave the
        // same.
        this.activity.onSupportResponse(null);
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        this.activity.onSupportResponse(null);
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);

        // Gson parses the body from its JSON string. A body Gson cannot map throws here, and
        // onSupportResponse is then not called.
        RequestIndexSupportBox.RequestIndexSupportResponse supportResponse =
            (new Gson()).fromJson(response.toString(), RequestIndexSupportBox.RequestIndexSupportResponse.class);
        this.activity.onSupportResponse(supportResponse);
    }
}
