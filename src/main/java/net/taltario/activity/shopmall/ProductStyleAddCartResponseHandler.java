/*
 * Response handler for the add-to-cart request of ProductStyleActivity. Every outcome ends in one
 * call to the activity's static onAddShopCarResult: a parsed BaseResponseOld on success, and null
 * on either failure path. Each override calls the superclass first, so JsonResponseHandler's own
 * handling still runs.
 */
package net.taltario.activity.shopmall;

import com.cn.taltario.http.JsonResponseHandler;
import com.google.gson.Gson;

import net.taltario.protocol.BaseResponseOld;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Parses a BaseResponseOld reply from the style screen and forwards it to onAddShopCarResult.
 */
final class ProductStyleAddCartResponseHandler extends JsonResponseHandler {
    /**
     * Held so the static result method knows which screen to update.
     */
    final ProductStyleActivity activity;

    ProductStyleAddCartResponseHandler(ProductStyleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers,
            String responseString, Throwable throwable) {
        // Both failure overloads pass null, so onAddShopCarResult must treat null as failure.
        super.onFailure(statusCode, headers, responseString, throwable);
        ProductStyleActivity.onAddShopCarResult(activity, null);
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers,
            Throwable throwable, JSONObject errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        ProductStyleActivity.onAddShopCarResult(activity, null);
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers,
            JSONObject response) {
        // A new Gson is built for each reply, and the JSONObject is turned back into text so Gson
        // can map it onto the response class.
        super.onSuccess(statusCode, headers, response);
        // Fields absent from the JSON keep Gson default values in the parsed object.
        ProductStyleActivity.onAddShopCarResult(activity, new Gson().fromJson(response.toString(),
                BaseResponseOld.class));
    }
}
