/*
 * Callback fired when text composition ends; NumChooserConfirmListener implements it.
 */
package com.cn.taltario.view;

public interface ComposingFinishListener {
    void onComposingFinished();
}
