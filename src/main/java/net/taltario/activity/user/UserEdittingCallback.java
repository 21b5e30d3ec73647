/*
 * Receives the updated user info on the editing screen. A non-null user is bound to the views and
 * null shows an edit error. In both cases the loading indicator is then hidden.
 */
package net.taltario.activity.user;

import com.cn.taltario.view.ToastUtil;

import net.taltario.R;
import net.taltario.model.UserInfo;
import net.taltario.user.UserInfoListener;

final class UserEdittingCallback  implements UserInfoListener{

	public UserEdittingCallback(UserEdittingActivity activity) {
		
		this.activity = activity;
	}

	@Override
	public void onUserInfoChanged(UserInfo user) {
		if (user != null){
			
			activity.bindUserInfo(user);
		}else{
			ToastUtil.show(this.activity, this.activity.getString(R.string.user_edit_error));
		}
		
		// The loading view is hidden on both branches, so a failure does not leave it spinning.
		activity.hideLoading();		
	}
	
	private final UserEdittingActivity activity;

}
