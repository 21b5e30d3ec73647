/*
 * Handler for the cart delete request of ProductShoppingCarActivity. Success parses the JSON reply
 * into a BaseResponseOld, and both failure overloads report null, so each callback ends in one
 * onCartItemsDeleted call. Each override calls the superclass first to keep JsonResponseHandler's
 * own processing.
 */
package net.taltario.activity.shopmall;

import com.cn.taltario.http.JsonResponseHandler;
import com.google.gson.Gson;

import net.taltario.protocol.BaseResponseOld;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Same parsing as the update handler, but the result goes to onCartItemsDeleted.
 */
final class ShoppingCarDeleteResponseHandler extends JsonResponseHandler {
    /**
     * The activity that receives the result through its instance method.
     */
    final ProductShoppingCarActivity activity;

    ShoppingCarDeleteResponseHandler(ProductShoppingCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // Both failure paths forward null, which onCartItemsDeleted must treat as failure.
        super.onFailure(statusCode, headers, responseString, throwable);
        activity.onCartItemsDeleted(null);
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        activity.onCartItemsDeleted(null);
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        // The JSONObject is turned back into a string so Gson can map it onto the response class.
        super.onSuccess(statusCode, headers, response);
        // Fields missing from the body keep Gson defaults in the BaseResponseOld.
        activity.onCartItemsDeleted(new Gson().fromJson(response.toString(), BaseResponseOld.class));
    }
}
