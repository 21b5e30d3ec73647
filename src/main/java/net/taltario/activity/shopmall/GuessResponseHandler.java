/*
 * Fills the activity's horizontal guess strip from a product-image list reply. On a successful,
 * non-empty reply it clears the strip and adds one clickable 80dp square image per product, loaded
 * through the activity's image loader and options; tapping one opens that product's summary. The
 * activity sends its guess request and, after product details arrive, a focus request to this same
 * handler, so the last successful non-empty reply decides what the strip shows.
 */
package net.taltario.activity.shopmall;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;

import com.cn.taltario.http.JsonResponseHandler;
import com.cn.taltario.util.DensityUtil;

import net.taltario.model.MallItemInfo.ProductImageInfo;
import net.taltario.protocol.shopmall.RequestShopmallGuessBox.RequestProductGuessInfoResponse;

import org.apache.http.Header;
import org.json.JSONObject;

final class GuessResponseHandler extends JsonResponseHandler
{
    final ProductSummaryActivity activity;
    
    GuessResponseHandler(ProductSummaryActivity activity)
    {
        super();
        this.activity = activity;
    }
    
    @Override
    public final void onFailure(int statusCode, Header[] headers,
        String statusLine, Throwable error)
    {
        // Failures only reach the base handler, so the strip keeps any images it already shows.
        super.onFailure(statusCode, headers, statusLine, error);
    }
    
    @Override
    public final void onFailure(int statusCode, Header[] headers,
        Throwable error, JSONObject json)
    {
        super.onFailure(statusCode, headers, error, json);
    }
    
    @Override
    public final void onSuccess(int statusCode, Header[] headers,
        JSONObject json)
    {
        super.onSuccess(statusCode, headers, json);
        
        RequestProductGuessInfoResponse response =
            new Gson().fromJson(json.toString(),
                RequestProductGuessInfoResponse.class);
        
        // A missing or empty list leaves the strip untouched rather than clearing it.
        if (response != null && response.isSuccess() && response.products != null
            && !response.products.isEmpty())
        {
            // Clearing first stops the guess and focus replies from stacking their images in the
            // same strip.
            activity.guessLayout.removeAllViews();
            int width =
                DensityUtil.dpToPx(activity.getApplicationContext(), 80);
            int margin =
                DensityUtil.dpToPx(activity.getApplicationContext(), 2);
            for (int i = 0; i < response.products.size(); i++)
            {
                ProductImageInfo imageInfo = response.products.get(i);
                ImageView imageView =
                    new ImageView(activity.getApplicationContext());
                LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(width, width);
                // Only gaps between images get the 2dp right margin: with three products, the
                // first two have it and the last does not.
                if (i < response.products.size() - 1)
                {
                    params.rightMargin = margin;
                }
                imageView.setLayoutParams(params);
                
                activity.imageLoader.displayImage(imageInfo.url, imageView,
                    activity.displayOptions);
                imageView.setOnClickListener(new GuessProductClickListener(activity,
                    imageInfo));
                activity.guessLayout.addView(imageView);
            }
        }
    }
}
