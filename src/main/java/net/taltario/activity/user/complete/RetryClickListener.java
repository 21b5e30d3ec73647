/*
 * Retry handler for the city page: it re-runs loadCities, which checks the network again before
 * sending a new request.
 */
package net.taltario.activity.user.complete;

import android.view.View;

final class RetryClickListener implements View.OnClickListener{
	
	final UserCompleteCityActivity activity;

	RetryClickListener(UserCompleteCityActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.loadCities();
	}
	
}
