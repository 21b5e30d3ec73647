/*
 * Retry click handler; it requests the fun list again without resetting the page or mark.
 */
package net.taltario.activity.index;

import android.view.View;

final class FunRetryListener implements View.OnClickListener {
	final IndexFunActivity activity;
	FunRetryListener(IndexFunActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		activity.requestFunList();
	}
}
