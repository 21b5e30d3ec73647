/*
 * Told the chooser's new value after each step or confirmed entry.
 */
package com.cn.taltario.view;

public interface NumChooserValueListener {
    void onValueChanged(int value);
}
