/*
 * Touch listener that hides the owning BaseActivity's keyboard whenever its view is touched.
 */
package net.taltario;

import android.view.MotionEvent;
import android.view.View;

/**
 * 触摸其他地方，消除键盘
 *
 */
final class KeyboardDismissListener implements View.OnTouchListener {
	final BaseActivity activity;

	KeyboardDismissListener( BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		activity.hideKeyboard();
		// Returning false leaves the event unconsumed.
		return false;
	}
}
