/*
 * Routes a tap on the title bar's cart icon: a logged-in user opens the shopping cart page, and
 * anyone else is sent to login through the application-wide instance.
 */
package net.taltario.activity.shopmall;

import android.view.View;

import net.taltario.application.InitApplication;
import net.taltario.user.UserSession;

final class CartButtonClickListener implements View.OnClickListener
{
    
    final ProductSummaryActivity activity;
    
    CartButtonClickListener(ProductSummaryActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View view)
    {
        // 判断用户是否已登录
        if (UserSession.getInstance().loggedIn)
        {
            // 登录状态下
            ProductShoppingCarActivity.start(activity);
        }
        else
        {
            // 未登录状态下
            UserSession.getInstance().redirectToLogin(InitApplication.getInstance());
        }
        
    }
    
}
