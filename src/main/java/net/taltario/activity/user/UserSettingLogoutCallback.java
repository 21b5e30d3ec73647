/*
 * Receives logout results for the settings screen. On success it hides the loading view, shows a
 * toast and closes the screen. On error it hides the loading view and either opens the login
 * screen or shows a failure toast.
 */
package net.taltario.activity.user;

import android.content.Intent;
import android.view.View;

import com.cn.taltario.view.ToastUtil;

import net.taltario.R;
import net.taltario.protocol.BaseResponse;
import net.taltario.user.StateListener;

final class UserSettingLogoutCallback  implements StateListener{

	public UserSettingLogoutCallback(UserSettingActivity activity) {
		
		
		this.activity = activity;
	}
	@Override
	public void onLoggedOut() {
		
		// The loading view is hidden first on both the success and the error path, so it never
		// stays visible after a result.
		this.activity.loadingView.setVisibility(View.GONE);
		ToastUtil.showDefault(this.activity, this.activity.getString(R.string.user_setting_logout_succ));
		
		this.activity.finish();		
	}

	@Override
	public void onRequestError(BaseResponse error) {
		this.activity.loadingView.setVisibility(View.GONE);
		// A null error means no server response was received, and it is reported as a plain logout
		// failure.
		if (error == null) {
			
			ToastUtil.showDefault(this.activity.activity, this.activity.getString(R.string.user_setting_logout_failed));
		} else {
			// When the error says the session is already logged out, the login screen is opened
			// instead of showing a toast.
			if (error.isLogout()){
			    Intent intent = new Intent(this.activity, UserLoginActivity.class);  
			    // NEW_TASK is set on the intent before it is started from the activity.
			    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			    this.activity.startActivity(intent);
			}else{
				ToastUtil.showDefault(this.activity, this.activity.getString(R.string.user_setting_logout_failed));
			}
		}		
	}

	/**
	 * Login events are not used on this screen and are ignored.
	 */
	@Override
	public void onLoggedIn() {
		
		
	}

	@Override
	public void onLoginError(String error) {
		
		
	}
	
	private final UserSettingActivity activity;

}
