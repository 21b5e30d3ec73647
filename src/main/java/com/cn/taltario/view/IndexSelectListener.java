/*
 * Receives an ad image's index, already reduced modulo the image count.
 */
package com.cn.taltario.view;

public interface IndexSelectListener {
    void onIndexChanged(int index);
}
