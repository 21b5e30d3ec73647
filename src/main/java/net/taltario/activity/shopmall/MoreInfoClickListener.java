/*
 * Shows the drop-down menu under the title bar's more icon. The popup is built on the first tap,
 * stored on the activity and reused after that; its three entries are wired to the order list,
 * address and main tab listeners. Later taps show it only when it is not already up, and the
 * activity's dismissPopup closes it.
 */
package net.taltario.activity.shopmall;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.cn.taltario.util.DensityUtil;

import net.taltario.R;
import net.taltario.application.InitApplication;

final class MoreInfoClickListener implements View.OnClickListener
{
    
    final ProductSummaryActivity activity;
    
    MoreInfoClickListener(ProductSummaryActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View view)
    {
        // Building it lazily keeps a single popup in the activity field, which dismissPopup also
        // reads.
        if (activity.popupWindow == null)
        {
            LinearLayout layout =
                (LinearLayout)LayoutInflater.from(InitApplication.getInstance()).inflate(
                    R.layout.shopmall_pop_window_ly,
                    null);
            
            View contentIndex =
                layout.findViewById(R.id.shopmall_pop_window_index);
            
            View contentOrderList =
                layout.findViewById(R.id.shopmall_pop_window_order);
            
            View contentAddress =
                layout.findViewById(R.id.shopmall_pop_window_address);
            
            contentOrderList.setOnClickListener(new ProductSummaryOrderClickListener(activity));
            contentAddress.setOnClickListener(new ProductSummaryAddressClickListener(activity));
            contentIndex.setOnClickListener(new ProductSummaryMainTabClickListener(activity));
            
            activity.popupWindow = new PopupWindow(layout,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                true);
            
            activity.popupWindow.setAnimationStyle(R.style.PopupTopAnim);
            // The transparent background together with outside touch lets a tap outside the popup
            // close it, and the focusable flag lets it take key input such as back.
            activity.popupWindow.setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));
            activity.popupWindow.setFocusable(true);
            activity.popupWindow.setOutsideTouchable(true);
        }
        
        if (!activity.popupWindow.isShowing())
        {
            // Worked example at density 2 with a 48px icon: xoffset is 216 - 48 = 168, so the
            // popup is shifted 168px left of the icon's left edge.
            int xoffset =
                DensityUtil.dpToPx(InitApplication.getInstance(), 108)
                    - activity.titleBar.moreIcon.getWidth();
            // Same example: yoffset is (100 - 48) / 2 + 4 = 30, dropping the popup 30px below the
            // icon's bottom edge.
            int yoffset =
                (DensityUtil.dpToPx(InitApplication.getInstance(), 50) - activity.titleBar.moreIcon.getHeight())
                    / 2
                    + DensityUtil.dpToPx(InitApplication.getInstance(), 2);
            if (InitApplication.getInstance() != null)
            {
                // Either exception from showing the popup is printed and swallowed, so the tap
                // then simply shows nothing.
                try
                {
                    activity.popupWindow.showAsDropDown(activity.titleBar.moreIcon,
                        -xoffset,
                        yoffset);
                }
                catch (IllegalStateException e)
                {
                    e.printStackTrace();
                }
                catch (IllegalArgumentException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }
}
