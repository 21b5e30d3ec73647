/*
 * Receives the result of submitting the edited user info. On success it turns off submit, hides
 * the progress indicator and closes the screen. On failure it hides the progress indicator and
 * shows an edit error.
 */
package net.taltario.activity.user;

import com.cn.taltario.view.ToastUtil;

import net.taltario.R;
import net.taltario.model.UserInfo;
import net.taltario.user.UserInfoListener;

final class UserCommonSubmitCallback  implements UserInfoListener{

	public UserCommonSubmitCallback(UserCommonSubmitActivity activity) {
		
		this.activity = activity;
	}

	@Override
	public void onUserInfoChanged(UserInfo user) {
		// A null user is taken as a failed update.
		if (user != null){
			// Submit is turned off before finish so no second submit can start while the screen
			// closes.
			this.activity.disableSubmit();
			this.activity.dismissProgress();
			this.activity.finish();
		}else{
			this.activity.dismissProgress();
			ToastUtil.show(this.activity, this.activity.getString(R.string.user_edit_error));			
		}		
	}
	
	private final UserCommonSubmitActivity activity;

}
