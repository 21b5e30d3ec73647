/*
 * Receives the year and month parsed from DropDownView's two lists.
 */
package com.cn.taltario.view;

public interface DropDownSelectListener {
    void onSelected(int year, int month);
}
