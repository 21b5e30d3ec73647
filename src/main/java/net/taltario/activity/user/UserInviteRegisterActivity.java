/*
 * Sends an invitation to a phone number on behalf of the signed-in user. The invite action lives
 * in the title bar. It starts disabled, and an input watcher given this activity can switch it
 * through enableSubmit and disableSubmit. Tapping it checks that the number is present and valid.
 * With a network it then sends the user id and number, and the result goes to
 * InviteRegisterResponseHandler.
 */
package net.taltario.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cn.taltario.http.JsonResponseHandler;
import com.cn.taltario.util.AppInfo;
import com.cn.taltario.util.NetworkUtil;
import com.cn.taltario.util.Validator;
import com.cn.taltario.view.TitleBarView;
import com.cn.taltario.view.ToastUtil;

import net.taltario.BaseActivity;
import net.taltario.R;
import net.taltario.protocol.user.RequestInviteRegisterBox;
import net.taltario.user.UserSession;

/**
 * 邀请好友
 * 
 */
public class UserInviteRegisterActivity extends BaseActivity implements View.OnClickListener {

	private EditText phoneInput;
	
	/**
	 * Alias of the title bar's leftText, which acts as the invite action.
	 */
	TextView inviteButton;
	
	private JsonResponseHandler inviteCallback = new InviteRegisterResponseHandler(this);


	/**
	 * 入口
	 * @param context
	 */
	public static void start(Context context){
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClass(context, UserInviteRegisterActivity.class);
		context.startActivity(intent);
	}

	/**
	 * Green and clickable marks the action as ready; grey and not clickable marks it as disabled.
	 */
	final void enableSubmit(){
		inviteButton.setTextColor(getResources().getColor(R.color.global_bg_color_green));
		inviteButton.setClickable(true);
	}

	final void disableSubmit(){
		inviteButton.setTextColor(getResources().getColor(R.color.global_text_color_grey_less));
		inviteButton.setClickable(false);
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	public void onClick(View v) {
		// Empty input and a bad format get separate messages, and both stop before any request.
		if (TextUtils.isEmpty(phoneInput.getText().toString())) {
			ToastUtil.show(this, getString(R.string.please_input_phone ));
			return;
		}
		
		if(!Validator.isPhoneNumber(phoneInput.getText().toString())){
			ToastUtil.showDefault(activity, getString(R.string.phone_is_noright));
			return;
		}
		// The network check comes after validation, so bad input is reported even when offline.
		int userId = UserSession.getInstance().getUserId();
		if (NetworkUtil.isNetworkConnected(activity)) {
			new RequestInviteRegisterBox().request(userId, phoneInput.getText().toString(), inviteCallback);
		} else {
			// 无网络连接
			ToastUtil.showDefault(activity, getString(R.string.common_net_error));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_invite_register);

		TitleBarView titleBarView = new TitleBarView(this);
		titleBarView.backButton.setVisibility(View.VISIBLE);
		titleBarView.backButton.setImageResource(R.drawable.common_back_icon_selector);
		titleBarView.titleText.setText(R.string.user_invite_register);
		titleBarView.leftText.setVisibility(View.VISIBLE);
		titleBarView.leftText.setText(getString(R.string.user_invite));
		titleBarView.leftText.setOnClickListener(this);
		inviteButton = titleBarView.leftText;

		phoneInput = (EditText) findViewById(R.id.input_phone_number);
		phoneInput.addTextChangedListener(new InviteInputWatcher(this));
		// Disabled at start because the input starts empty; from here the watcher can change it.
		disableSubmit();
		phoneInput.requestFocus();

		AppInfo.init(this);
	}

}
