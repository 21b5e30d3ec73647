/*
 * Receives the product style list that loadData requests and keeps it in the activity's
 * styleItems, which showProductInfo, openStyleChooser and onActivityResult read. Either failure
 * callback replaces the page with the server error view and stops the loading view, whatever the
 * other requests did.
 */
package net.taltario.activity.shopmall;

import android.view.View;

import com.google.gson.Gson;

import com.cn.taltario.http.JsonResponseHandler;

import net.taltario.R;
import net.taltario.protocol.shopmall.RequestProductStylesBox.RequestProductStylesInfoResponse;

import org.apache.http.Header;
import org.json.JSONObject;

final class StylesResponseHandler extends JsonResponseHandler
{
    final ProductSummaryActivity activity;
    
    StylesResponseHandler(ProductSummaryActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void onFailure(int statusCode, Header[] headers,
        String statusLine, Throwable error)
    {
        super.onFailure(statusCode, headers, statusLine, error);
        activity.errorView.setVisibility(View.GONE);
        activity.errorView.iconView.setImageDrawable(activity.getResources().getDrawable(R.drawable.common_icon_error));
        activity.errorView.titleView.setText(activity.getString(R.string.common_server_error));
        activity.errorView.messageView.setText(activity.getString(R.string.shopmall_product_empty_tip));
        // No retry button is offered here, unlike the offline error in loadData.
        activity.errorView.retryButton.setVisibility(View.GONE);
        activity.errorView.setVisibility(View.VISIBLE);
        
        activity.loadingView.setVisibility(View.GONE);
        activity.loadingView.stop();
    }
    
    @Override
    public final void onFailure(int statusCode, Header[] headers,
        Throwable error, JSONObject json)
    {
        super.onFailure(statusCode, headers, error, json);
        // The same error display as the status-line failure above.
        activity.errorView.setVisibility(View.GONE);
        activity.errorView.iconView.setImageDrawable(activity.getResources().getDrawable(R.drawable.common_icon_error));
        activity.errorView.titleView.setText(activity.getString(R.string.common_server_error));
        activity.errorView.messageView.setText(activity.getString(R.string.shopmall_product_empty_tip));
        activity.errorView.retryButton.setVisibility(View.GONE);
        activity.errorView.setVisibility(View.VISIBLE);
        
        activity.loadingView.setVisibility(View.GONE);
        activity.loadingView.stop();
    }
    
    @Override
    public final void onSuccess(int statusCode, Header[] headers,
        JSONObject json)
    {
        super.onSuccess(statusCode, headers, json);
        RequestProductStylesInfoResponse response =
            new Gson().fromJson(json.toString(),
                RequestProductStylesInfoResponse.class);
        // A reply that is not a success leaves styleItems as it was and shows no error.
        if (response != null && response.isSuccess())
        {
            // Clearing and refilling keeps the list object the activity holds and replaces, rather
            // than appends to, any styles from an earlier reply.
            activity.styleItems.clear();
            // showProductInfo counts these styles when deciding whether the item can be bought, so
            // it sees them only if this reply arrives before the product details.
            activity.styleItems.addAll(response.productItems);
        }
    }
    
}
