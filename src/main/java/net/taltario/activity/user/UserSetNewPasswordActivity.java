/*
 * Second step of password recovery. It reads the phone and code extras left by
 * UserResetPasswordActivity, sends them with the password encrypted by ParamSigner, and on success
 * opens the shared success page with type findpass. On failure the screen stays open and shows the
 * reply's message.
 */
package net.taltario.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.cn.taltario.util.NetworkUtil;
import com.cn.taltario.util.ParamSigner;
import com.cn.taltario.util.Validator;
import com.cn.taltario.view.TitleBarView;
import com.cn.taltario.view.ToastUtil;

import net.taltario.BaseActivity;
import net.taltario.R;
import net.taltario.protocol.user.RequestFindPassSetNewPassBox;

/**
 * 找回密码第二步：为已验证的手机号设置新密码，成功后打开找回密码成功页
 */
public class UserSetNewPasswordActivity extends BaseActivity implements View.OnClickListener {

	private EditText passwordInput;

	/**
	 * A null response means there is no usable reply and shows the generic server error; a reply
	 * that is not a success shows its own message.
	 */
	static void handleResponse(UserSetNewPasswordActivity activity,
			RequestFindPassSetNewPassBox.RequestFindPassSetPassResponse response) {
		if (response != null && response.isSuccess()) {
			Intent intent = new Intent(activity, UserHandlerSuccessActivity.class);
			intent.putExtra("type", "findpass");
			activity.startActivity(intent);
			activity.finish();
		} else {
			ToastUtil.show(activity, response == null ? activity.getString(R.string.common_server_error) : response.message);
		}
	}

	@Override
	public void onClick(View v) {
		// Only the password field is checked; the phone and code were checked with the server in
		// the previous step.
		if (Validator.isAllBlank(passwordInput)) {
			ToastUtil.show(this, getString(R.string.login_register_empty));
			return;
		}
		if (!NetworkUtil.isNetworkConnected(this)) {
			ToastUtil.show(this, getString(R.string.common_net_error));
			return;
		}
		// The extras are read from the launching intent on every tap; if one is missing,
		// getStringExtra returns null and that null goes into the request.
		new RequestFindPassSetNewPassBox().request(getIntent().getStringExtra("phone"), getIntent().getStringExtra("code"),
				ParamSigner.encrypt(passwordInput.getText().toString()), new UserSetNewPasswordResponseHandler(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_set_new_password);

		TitleBarView titleBar = new TitleBarView(this);
		titleBar.backButton.setVisibility(View.VISIBLE);
		titleBar.backButton.setImageResource(R.drawable.common_back_icon_selector);
		titleBar.titleText.setText(R.string.find_password);

		passwordInput = (EditText) findViewById(R.id.set_new_password);
		findViewById(R.id.set_new_password_submit).setOnClickListener(this);
	}
}
