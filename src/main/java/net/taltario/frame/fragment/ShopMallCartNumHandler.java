/*
 * Response handler for ShopMallFragment's cart count request. Each outcome, whether it is one of
 * the two failure forms or a success, ends in exactly one onCartNumResponse call on the fragment.
 */
package net.taltario.frame.fragment;

import com.google.gson.Gson;

import com.cn.taltario.http.JsonResponseHandler;
import net.taltario.protocol.shopmall.RequestShoppingCarItemNumBox.RequestShoppingCarNumResponse;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Parses the cart count reply and hands it to onCartNumResponse; both failures pass null, which
 * hides the badge.
 */
final class ShopMallCartNumHandler extends JsonResponseHandler {

    final ShopMallFragment fragment;

    ShopMallCartNumHandler(ShopMallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // The base class handles the failure first, so whatever it does happens before the
        // fragment sees null.
        super.onFailure(statusCode, headers, responseString, throwable);
        fragment.onCartNumResponse(null);
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        // Same order as the other failure form: the base class runs, then the badge is cleared
        // with null.
        super.onFailure(statusCode, headers, throwable, errorResponse);
        fragment.onCartNumResponse(null);
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        // Gson rebuilds the typed reply from the JSON text, and keys the JSON lacks leave Java
        // defaults. A malformed body throws here instead of reaching onFailure.
        fragment.onCartNumResponse(new Gson().fromJson(response.toString(), RequestShoppingCarNumResponse.class));
    }
}
