/*
 * Told which tag TextView was clicked, and its index.
 */
package com.cn.taltario.view;

import android.widget.TextView;

public interface TagSelectListener {
    void onTagClick(TextView textView, int index);
}
