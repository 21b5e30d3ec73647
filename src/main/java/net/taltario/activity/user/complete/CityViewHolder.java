/*
 * Holds the name TextView of one recycled city row, stored as that row's tag by CityAdapter.
 */
package net.taltario.activity.user.complete;

import android.widget.TextView;

final class CityViewHolder {
	
	final UserCompleteCityActivity activity;
	
	public TextView nameView;
	
	CityViewHolder(UserCompleteCityActivity activity){
		this.activity = activity;
	}

}
