/*
 * Callback with one method, onDismissed, which LinkTextDialog's handler message calls.
 */
package com.cn.taltario.view;

public interface DismissCallback {
    void onDismissed();
}
