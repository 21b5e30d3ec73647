/*
 * Callback interface with a single no-argument method, onAction, that returns nothing.
 */
package com.cn.taltario.view;

public interface ActionCallback {
    void onAction();
}
