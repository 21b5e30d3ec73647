/*
 * Sends a click on the title bar's back icon to the activity's onBackPressed.
 */
package com.cn.taltario.view;

import android.app.Activity;
import android.view.View;

final class TitleBackClickListener implements View.OnClickListener {
    final Activity activity;
    final TitleBarView titleBar;

    TitleBackClickListener(TitleBarView titleBarView, Activity activity) {
        this.titleBar = titleBarView;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        try {
            // An IllegalStateException from onBackPressed is printed and dropped rather than
            // thrown out of the click handler.
            this.activity.onBackPressed();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
