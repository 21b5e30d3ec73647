package net.taltario.activity.index;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class FunRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final IndexFunActivity activity;
	
	FunRefreshListener(IndexFunActivity activity) {
		this.activity = activity;
	}

	/**
	 * A pull down does nothing; only a pull up triggers a list request.
	 */
	@Override
	public final void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		
	}

	@Override
	public final void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.requestFunList();
	}
}
