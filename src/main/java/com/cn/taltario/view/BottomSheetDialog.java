package com.cn.taltario.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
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
        // Unlike LinkTextDialog, a touch outside closes this sheet.
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setWindowAnimations(LayoutResources.bottomSheetAnimation);
        // Gravity 80 is Gravity.BOTTOM, which pins the sheet to the screen's bottom edge.
        window.setGravity(80);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        window.setLayout(-1, -2);
    }

    /**
     * Views are stacked in the order they are added.
     */
    public final void addContent(View v) {
        this.container.addView(v);
    }
}
