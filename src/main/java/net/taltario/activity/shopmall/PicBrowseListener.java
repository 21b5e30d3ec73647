/*
 * Opens the picture browse page when a header slide image is selected, passing the activity's
 * current image url list and the selected index as the starting position.
 */
package net.taltario.activity.shopmall;

import com.cn.taltario.view.IndexSelectListener;

import net.taltario.activity.browse.CommonPicBrowseActivity;

final class PicBrowseListener implements IndexSelectListener
{
    
    final ProductSummaryActivity activity;
    
    PicBrowseListener(ProductSummaryActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void onIndexChanged(int index)
    {
        CommonPicBrowseActivity.start(activity.getApplicationContext(),
            activity.imageUrls, index, false);
    }
    
}
