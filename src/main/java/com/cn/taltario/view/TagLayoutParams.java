/*
 * Tag layout params: the base class gets 0 by 0, and the given size lives in new width and height
 * fields that hide the inherited ones.
 */
package com.cn.taltario.view;

import android.view.ViewGroup;

public final class TagLayoutParams extends ViewGroup.LayoutParams {
    public final int height;
    public final int width;

    public TagLayoutParams(int width, int height) {
        super(0, 0);
        this.width = width;
        this.height = height;
    }
}
