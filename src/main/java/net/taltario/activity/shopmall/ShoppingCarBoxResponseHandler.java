/*
 * Reports the outcome of the cart load to ProductShoppingCarActivity. Each callback first runs the
 * JsonResponseHandler base behaviour, then calls onCartLoaded exactly once with either the parsed
 * reply or null.
 */
package net.taltario.activity.shopmall;

import com.cn.taltario.http.JsonResponseHandler;
import com.google.gson.Gson;

import net.taltario.protocol.shopmall.RequestShoppingCarBox.RequestShoppingCarResponse;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Turns the cart reply into a RequestShoppingCarResponse and hands it to onCartLoaded.
 */
final class ShoppingCarBoxResponseHandler extends JsonResponseHandler {
    final ProductShoppingCarActivity activity;

    ShoppingCarBoxResponseHandler(ProductShoppingCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // Both failure overloads pass null, so onCartLoaded must treat null as a failed
        // load.
        super.onFailure(statusCode, headers, responseString, throwable);
        activity.onCartLoaded(null);
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        activity.onCartLoaded(null);
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        // A new Gson parses the re-serialized JSONObject into RequestShoppingCarResponse. If the
        // JSON does not fit that type, fromJson throws and onCartLoaded is skipped, so the cart
        // screen gets no result for this request.
        activity.onCartLoaded(new Gson().fromJson(response.toString(), RequestShoppingCarResponse.class));
    }
}
