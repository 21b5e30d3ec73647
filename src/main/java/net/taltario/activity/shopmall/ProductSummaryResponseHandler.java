/*
 * Every callback runs the JsonResponseHandler base behaviour first. It then calls showProductInfo
 * once, so the activity hears the outcome of the product info request whether it succeeded or
 * failed.
 */
package net.taltario.activity.shopmall;

import com.cn.taltario.http.JsonResponseHandler;
import com.google.gson.Gson;

import net.taltario.protocol.shopmall.RequestProductSummaryBox.RequestProductInfoResponse;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Parses the product info reply and forwards it to showProductInfo.
 */
final class ProductSummaryResponseHandler extends JsonResponseHandler {
    final ProductSummaryActivity activity;

    ProductSummaryResponseHandler(ProductSummaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // Both failure overloads pass null, so showProductInfo must treat null as a failed
        // load.
        super.onFailure(statusCode, headers, responseString, throwable);
        activity.showProductInfo(null);
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        activity.showProductInfo(null);
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        // The JSONObject is turned back into a string for Gson, which fills
        // RequestProductInfoResponse by field name. Missing fields keep their Java defaults. A
        // mismatched JSON shape makes fromJson throw, and showProductInfo is then not called.
        activity.showProductInfo(new Gson().fromJson(response.toString(), RequestProductInfoResponse.class));

    }
}
