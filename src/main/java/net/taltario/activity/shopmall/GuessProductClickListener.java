/*
 * Opens another product's summary page when one of the guess-strip images is tapped, passing that
 * image's id and url as the new page's item id and cover.
 */
package net.taltario.activity.shopmall;

import android.view.View;

import net.taltario.model.MallItemInfo.ProductImageInfo;

final class GuessProductClickListener implements View.OnClickListener
{
    final ProductSummaryActivity activity;
    
    final ProductImageInfo imageInfo;
    
    GuessProductClickListener(ProductSummaryActivity activity,
        ProductImageInfo imageInfo)
    {
        this.activity = activity;
        this.imageInfo = imageInfo;
    }
    
    @Override
    public void onClick(View view)
    {
        ProductSummaryActivity.launch(activity.getApplicationContext(), imageInfo.id, imageInfo.url);
    }
    
}
