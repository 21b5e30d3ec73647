/*
 * Finishes the cart's order confirmation request by calling onOrderConfirmed once per callback,
 * after the JsonResponseHandler base behaviour has run. The success overload passes a parsed
 * reply, and both failure overloads pass null.
 */
package net.taltario.activity.shopmall;

import com.cn.taltario.http.JsonResponseHandler;
import com.google.gson.Gson;

import net.taltario.protocol.shopmall.RequestOrderConfirmBox.RequestOrderConfirmResponse;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Parses the order confirmation reply from the cart and forwards it to onOrderConfirmed.
 */
final class ShoppingCarOrderConfirmResponseHandler extends JsonResponseHandler {
    final ProductShoppingCarActivity activity;

    ShoppingCarOrderConfirmResponseHandler(ProductShoppingCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers,
            String responseString, Throwable throwable) {
        // Either failure overload passes null, so onOrderConfirmed must handle a null
        // response.
        super.onFailure(statusCode, headers, responseString, throwable);
        activity.onOrderConfirmed(null);
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers,
            Throwable throwable, JSONObject errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        activity.onOrderConfirmed(null);
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers,
            JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        // The reply uses the same RequestOrderConfirmResponse type as the style screen's buy-now
        // handler. If the re-serialized JSON does not fit that type, fromJson throws before
        // onOrderConfirmed runs.
        activity.onOrderConfirmed(new Gson().fromJson(response.toString(),
                RequestOrderConfirmResponse.class));
    }
}
