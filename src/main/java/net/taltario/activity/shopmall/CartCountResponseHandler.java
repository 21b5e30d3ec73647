/*
 * Handles the cart item count reply that onResume requests, and drives the activity's cart badge.
 * The badge shows the count only when the reply parses as a success with a count other than "0".
 * Each failure callback, an unparsed or unsuccessful reply, and a zero count hide it.
 */
package net.taltario.activity.shopmall;

import android.view.View;

import com.google.gson.Gson;

import com.cn.taltario.http.JsonResponseHandler;

import net.taltario.protocol.shopmall.RequestShoppingCarItemNumBox.RequestShoppingCarNumResponse;

import org.apache.http.Header;
import org.json.JSONObject;

final class CartCountResponseHandler extends JsonResponseHandler
{
    
    final ProductSummaryActivity activity;
    
    CartCountResponseHandler(ProductSummaryActivity activity)
    {
        super();
        this.activity = activity;
    }
    
    @Override
    public final void onFailure(int statusCode, Header[] headers,
        String statusLine, Throwable error)
    {
        super.onFailure(statusCode, headers, statusLine, error);
        // A failed request hides the badge instead of leaving the number from an earlier reply on
        // screen.
        activity.cartCountView.setVisibility(View.GONE);
    }
    
    @Override
    public final void onFailure(int statusCode, Header[] headers,
        Throwable error, JSONObject json)
    {
        super.onFailure(statusCode, headers, error, json);
        activity.cartCountView.setVisibility(View.GONE);
    }
    
    @Override
    public final void onSuccess(int statusCode, Header[] headers,
        JSONObject json)
    {
        super.onSuccess(statusCode, headers, json);
        // Gson binds the reply text to the response type; a null result is handled like an
        // unsuccessful reply below.
        RequestShoppingCarNumResponse response =
            new Gson().fromJson(json.toString(),
                RequestShoppingCarNumResponse.class);
        if (response != null && response.isSuccess())
        {
            // The comparison is on the string, so "0" hides the badge while a count such as "3"
            // becomes the badge text and is shown.
            if ("0".equalsIgnoreCase(response.cartItemCount))
            {
                activity.cartCountView.setVisibility(View.GONE);
            }
            else
            {
                activity.cartCountView.setText(response.cartItemCount);
                activity.cartCountView.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            activity.cartCountView.setVisibility(View.GONE);
        }
    }
    
}
