/*
 * First step of password recovery, where one click handler serves two buttons. The verify button
 * requests an SMS code of type FINDPASS and, once the code is sent, starts a 60-second countdown
 * through a Timer task and countdownHandler. Submit checks the phone and code with the server. On
 * success the phone and code go as intent extras to UserSetNewPasswordActivity, which needs both.
 */
package net.taltario.activity.user;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cn.taltario.receiver.SmsReceiver;
import com.cn.taltario.util.NetworkUtil;
import com.cn.taltario.util.Validator;
import com.cn.taltario.view.TitleBarView;
import com.cn.taltario.view.ToastUtil;

import java.util.Timer;

import net.taltario.BaseActivity;
import net.taltario.R;
import net.taltario.protocol.user.RequestFindPassVertifyPhoneBox;
import net.taltario.protocol.user.RequestVertifyNumBox;

/**
 * 找回密码第一步：手机号取验证码（倒计时），验证通过后到设置新密码页
 */
public class UserResetPasswordActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Seconds left on the verify button; handleVerifyResult starts it at 60.
	 */
	int countdownSeconds;

	TextView verifyButton;

	Handler countdownHandler = new ResetCountdownHandler(this);

	private EditText phoneInput, codeInput;

	private SmsReceiver smsReceiver;

	/**
	 * 验证码已发出则开始60秒倒计时，否则恢复按钮并提示原因
	 */
	static void handleVerifyResult(UserResetPasswordActivity activity, RequestVertifyNumBox.GetVerifyResponse response) {
		if (response != null && response.isSuccess()) {
			activity.countdownSeconds = 60;
			Timer timer = new Timer();
			// The first tick runs at once, then one every 1000 ms; the task is given the timer,
			// and this local variable is the only other reference to it.
			timer.schedule(new ResetCountdownTask(activity, timer), 0, 1000);
		} else {
			// Restores the button disabled in onClick, so another code can be requested.
			activity.verifyButton.setEnabled(true);
			ToastUtil.show(activity, response == null ? activity.getString(R.string.common_server_error) : response.message);
		}
	}

	/**
	 * 验证通过后把手机号和验证码交给设置新密码页
	 */
	static void handleFindPassResult(UserResetPasswordActivity activity,
			RequestFindPassVertifyPhoneBox.RequestFindPassVertifyPhoneResponse response) {
		if (response != null && response.isSuccess()) {
			Intent intent = new Intent(activity, UserSetNewPasswordActivity.class);
			// The extras are named phone and code, and UserSetNewPasswordActivity reads them by
			// exactly these keys.
			intent.putExtra("phone", activity.phoneInput.getText().toString());
			intent.putExtra("code", activity.codeInput.getText().toString());
			activity.startActivity(intent);
			// Because this screen finishes, going back from the next step skips it.
			activity.finish();
		} else {
			ToastUtil.show(activity, response == null ? activity.getString(R.string.common_server_error) : response.message);
		}
	}

	@Override
	public void onClick(View v) {
		String phone = phoneInput.getText().toString();
		// The blank check applies only to submit; the phone format check below guards both
		// buttons.
		if (v.getId() == R.id.reset_submit && Validator.isAllBlank(phoneInput, codeInput)) {
			ToastUtil.show(this, getString(R.string.login_register_empty));
			return;
		}
		if (!Validator.isPhoneNumber(phone)) {
			ToastUtil.show(this, getString(R.string.phone_is_noright));
			return;
		}
		if (!NetworkUtil.isNetworkConnected(this)) {
			ToastUtil.show(this, getString(R.string.common_net_error));
			return;
		}
		if (v.getId() == R.id.reset_get_vertify) {
			// Stays disabled until the verify reply leads to either the countdown or re-enabling.
			verifyButton.setEnabled(false);
			new RequestVertifyNumBox().request(phone, RequestVertifyNumBox.FINDPASS, new ResetVerifyResponseHandler(this));
		} else {
			new RequestFindPassVertifyPhoneBox().request(phone, codeInput.getText().toString(),
					new ResetFindPassResponseHandler(this));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_reset_password);

		TitleBarView titleBar = new TitleBarView(this);
		titleBar.backButton.setVisibility(View.VISIBLE);
		titleBar.backButton.setImageResource(R.drawable.common_back_icon_selector);
		titleBar.titleText.setText(R.string.find_password);

		phoneInput = (EditText) findViewById(R.id.reset_phone);
		codeInput = (EditText) findViewById(R.id.reset_vertify_code);
		verifyButton = (TextView) findViewById(R.id.reset_get_vertify);
		verifyButton.setOnClickListener(this);
		findViewById(R.id.reset_submit).setOnClickListener(this);

		// 收到的验证码短信自动填入
		smsReceiver = new SmsReceiver(codeInput);
		// Paired with unregisterReceiver in onDestroy; the two calls must stay matched.
		registerReceiver(smsReceiver, new IntentFilter("android.provider.Telephony.SMS_RECEIVED"));
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(smsReceiver);
		super.onDestroy();
	}
}
