/*
 * Receives an image cell's path, which is null for the extra cell, and its position.
 */
package com.cn.taltario.view;

public interface ImageSelectListener {
    void onImageClick(String path, int position);
}
