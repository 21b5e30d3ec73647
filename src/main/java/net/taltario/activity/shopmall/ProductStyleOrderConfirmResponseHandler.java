/*
 * Each callback first runs the JsonResponseHandler base behaviour. It then makes one call to the
 * static ProductStyleActivity.onBuyNowResult, passing the activity captured at construction.
 */
package net.taltario.activity.shopmall;

import com.cn.taltario.http.JsonResponseHandler;
import com.google.gson.Gson;

import net.taltario.protocol.shopmall.RequestOrderConfirmBox.RequestOrderConfirmResponse;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Parses the order confirmation reply from the style screen and forwards it to
 * onBuyNowResult.
 */
final class ProductStyleOrderConfirmResponseHandler extends JsonResponseHandler {
    final ProductStyleActivity activity;

    ProductStyleOrderConfirmResponseHandler(ProductStyleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers,
            String responseString, Throwable throwable) {
        // Both failure overloads pass null, which onBuyNowResult must handle as a
        // failed request.
        super.onFailure(statusCode, headers, responseString, throwable);
        ProductStyleActivity.onBuyNowResult(activity, null);
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers,
            Throwable throwable, JSONObject errorResponse) {
        // This overload covers failures whose error body parsed as a JSON object. The outcome is
        // the same null result as the string overload.
        super.onFailure(statusCode, headers, throwable, errorResponse);
        ProductStyleActivity.onBuyNowResult(activity, null);
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers,
            JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        // The JSONObject is turned back into a string for Gson. Fields missing from the JSON keep
        // their Java defaults. If the JSON shape does not fit RequestOrderConfirmResponse,
        // fromJson throws and onBuyNowResult is not reached.
        ProductStyleActivity.onBuyNowResult(activity, new Gson().fromJson(response.toString(),
                RequestOrderConfirmResponse.class));
    }
}
