/*
 * Handler for the cart update request of ProductShoppingCarActivity. It matches the delete handler
 * except for the target method: a parsed BaseResponseOld on success and null on either failure,
 * always after the superclass callback has run.
 */
package net.taltario.activity.shopmall;

import com.cn.taltario.http.JsonResponseHandler;
import com.google.gson.Gson;

import net.taltario.protocol.BaseResponseOld;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Parses a BaseResponseOld reply and forwards it to onCartUpdated.
 */
final class ShoppingCarUpdateResponseHandler extends JsonResponseHandler {
    /**
     * Receives the outcome through onCartUpdated; the handler stores nothing else.
     */
    final ProductShoppingCarActivity activity;

    ShoppingCarUpdateResponseHandler(ProductShoppingCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // Either failure overload forwards null, so onCartUpdated must accept null as
        // failure.
        super.onFailure(statusCode, headers, responseString, throwable);
        activity.onCartUpdated(null);
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        // The JSON error body, if there is one, is not parsed; only the null failure marker is
        // passed on.
        super.onFailure(statusCode, headers, throwable, errorResponse);
        activity.onCartUpdated(null);
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        // The JSON text becomes a BaseResponseOld; absent fields are left at Gson defaults.
        activity.onCartUpdated(new Gson().fromJson(response.toString(), BaseResponseOld.class));
    }
}
