/*
 * Delivers the shopmall home request's result to the fragment's onHomeResponse, either as a
 * RequestShopmallHomeResponse parsed by Gson or as null from either failure overload. Each
 * override runs its super call first.
 */
package net.taltario.frame.fragment;

import com.google.gson.Gson;

import com.cn.taltario.http.JsonResponseHandler;
import net.taltario.protocol.shopmall.RequestShopmallHomeBox.RequestShopmallHomeResponse;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Both failure overloads pass null to onHomeResponse, so that method must treat null as a failed
 * load.
 */
final class ShopMallHomeResponseHandler extends JsonResponseHandler {

    final ShopMallFragment fragment;

    ShopMallHomeResponseHandler(ShopMallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        fragment.onHomeResponse(null);
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        fragment.onHomeResponse(null);
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        // The JSONObject is serialized with toString and parsed by a new Gson instance. Unlike the
        // index handler, only the typed result is forwarded, not the raw JSON.
        fragment.onHomeResponse(new Gson().fromJson(response.toString(), RequestShopmallHomeResponse.class));
    }
}
