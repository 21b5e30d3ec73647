/*
 * Dispatches taps on the shopping cart page's controls to the cart activity by view id: entering
 * or leaving edit mode, toggling select-all, saving edited quantities and confirming the order.
 */
package net.taltario.activity.shopmall;

import android.view.View;

import net.taltario.R;

final class ShoppingCarClickListener implements View.OnClickListener
{
    
    final ProductShoppingCarActivity activity;
    
    ShoppingCarClickListener(ProductShoppingCarActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View view)
    {
        // The check-all box and its text label both toggle selection; ids with no case are
        // ignored, so one listener instance can serve all these views.
        switch (view.getId())
        {
            case R.id.titlebar_right_2:
                activity.enterEditMode();
                break;
            case R.id.shopmall_shoppin_car_action_check_all:
            case R.id.shopmall_shoppin_car_action_check_all_text:
                activity.toggleSelectAll();
                break;
            case R.id.shopmall_shoppin_car_edit_top_left:
                activity.exitEditMode();
                break;
            case R.id.shopmall_shopping_car_edit_ok:
                activity.saveEditedQuantities();
                break;
            case R.id.shopmall_shopping_car_product_buy_now:
                activity.confirmOrder();
                break;
        }
    }
    
}
