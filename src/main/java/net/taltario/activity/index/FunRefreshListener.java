package net.taltario.activity.index;

import android.widget.ListView;

final class FunRefreshListener implements com.handmark.pulltorefresh.library.k<ListView> {
	final IndexFunActivity activity;
	
	FunRefreshListener(IndexFunActivity activity) {
		this.activity = activity;
	}

	/**
	 * a() does nothing; only b() triggers a list request.
	 */
	@Override
	public final void a() {
		
	}

	@Override
	public final void b() {
		activity.requestFunList();
	}
}
