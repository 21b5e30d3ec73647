/*
 * Builds a dialog that enters from the screen's bottom, spans the full width and is as tall as its
 * content. Callers add views one after another to a LinearLayout inside it through addContent. A
 * touch outside cancels it.
 */
package com.cn.taltario.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.cn.taltario.LayoutResources;
import com.cn.taltario.Layouts;
import com.cn.taltario.ViewIds;

public final class BottomSheetDialog extends StyledDialog {
    private Context context;
    private LinearLayout container;

    public BottomSheetDialog(Context context) {
        super(context, LayoutResources.commonDialogTheme);
        this.context = context;
        View v = LayoutInflater.from(this.context).inflate(Layouts.bottomSheetDialog, null);
        this.container = (LinearLayout) v.findViewById(ViewIds.bottomSheetContainer);
        setContentView(v);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setWindowAnimations(LayoutResources.bottomSheetAnimation);
        // Pins the sheet to the screen's bottom edge.
        window.setGravity(Gravity.BOTTOM);
        // The size is set on the window after setContentView: full width, with a height that wraps
        // the content.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public final void addContent(View v) {
        // Views appear in the order they are added, stacked by the container's orientation.
        this.container.addView(v);
    }
}
