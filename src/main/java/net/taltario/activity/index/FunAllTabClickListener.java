/*
 * Selects the "all" filter: the popup always closes, and paging resets and the list reloads only
 * when the mark, compared ignoring case, differs.
 */
package net.taltario.activity.index;

import android.view.View;

final class FunAllTabClickListener implements View.OnClickListener {
	final IndexFunActivity activity;
	FunAllTabClickListener(IndexFunActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		activity.dismissPopup();
		if (!"all".equalsIgnoreCase(activity.mark)) {
			activity.mark = "all";
			IndexFunActivity.resetPage(activity);
			activity.requestFunList();
		}
	}
}
