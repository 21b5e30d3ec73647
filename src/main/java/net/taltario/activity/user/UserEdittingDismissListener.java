/*
 * Closes the activity's edit dialog when its cancel button is clicked, with no input reported.
 */
package net.taltario.activity.user;

import android.view.View;

final class UserEdittingDismissListener  implements View.OnClickListener{

	public UserEdittingDismissListener(UserEdittingActivity activity) {
		
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		
		this.activity.editDialog.dismiss();
		
	}
	
	private final UserEdittingActivity activity;
}
