/*
 * One-method callback, onCompleted, taking no arguments and returning nothing.
 */
package com.cn.taltario.view;

public interface CompletionCallback {
    void onCompleted();
}
