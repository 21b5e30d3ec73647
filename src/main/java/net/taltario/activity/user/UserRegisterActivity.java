/*
 * Sign-up screen where one click handler serves two buttons. The verify button requests an SMS
 * code and, once the code is sent, starts a 60-second countdown run by a Timer task and
 * countdownHandler. Submit sends the phone, the code and the password encrypted by ParamSigner. A
 * successful sign-up saves the credentials in UserSession and logs in, and RegisterLoginCallback
 * then opens the success page.
 */
package net.taltario.activity.user;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cn.taltario.http.JsonResponseHandler;
import com.cn.taltario.receiver.SmsReceiver;
import com.cn.taltario.util.NetworkUtil;
import com.cn.taltario.util.ParamSigner;
import com.cn.taltario.util.Validator;
import com.cn.taltario.view.TitleBarView;
import com.cn.taltario.view.ToastUtil;

import java.util.Timer;

import net.taltario.BaseActivity;
import net.taltario.R;
import net.taltario.protocol.user.RequestRegisterBox;
import net.taltario.protocol.user.RequestVertifyNumBox;
import net.taltario.user.StateListener;
import net.taltario.user.UserSession;

/**
 * 注册：手机号取验证码（倒计时），验证码和密码提交后建号、登录，再打开注册成功页
 */
public class UserRegisterActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Seconds left on the verify button's countdown; set to 60 when a code has been sent.
	 */
	int countdownSeconds;

	TextView verifyButton;

	Handler countdownHandler = new RegisterCountdownHandler(this);

	private EditText phoneInput, codeInput, passwordInput;

	private SmsReceiver smsReceiver;

	/**
	 * One listener instance lives as long as the activity, so the same object can be removed in
	 * onDestroy.
	 */
	private StateListener loginListener = new RegisterLoginCallback(this);

	/**
	 * 验证码已发出则开始60秒倒计时，否则恢复按钮并提示原因
	 */
	static void handleVerifyResult(UserRegisterActivity activity, RequestVertifyNumBox.GetVerifyResponse response) {
		// A null response is handled like a failed reply, but shows the generic server error text.
		if (response != null && response.isSuccess()) {
			activity.countdownSeconds = 60;
			Timer timer = new Timer();
			// Zero delay and a 1000 ms period: the first tick runs at once, then one per second,
			// so 60 ticks cover about a minute.
			timer.schedule(new RegisterCountdownTask(activity, timer), 0, 1000);
		} else {
			// Re-enables the button that onClick disabled, so the user can ask for a code again.
			activity.verifyButton.setEnabled(true);
			ToastUtil.show(activity, response == null ? activity.getString(R.string.common_server_error) : response.message);
		}
	}

	/**
	 * 建号成功后保存账号并用它登录，登录后由RegisterLoginCallback打开成功页
	 */
	static void handleRegisterResult(UserRegisterActivity activity, RequestRegisterBox.RequestRegisterResponse response) {
		if (response != null && response.isSuccess()) {
			// The phone and the unencrypted password are read from the fields when the reply
			// arrives.
			String phone = activity.phoneInput.getText().toString();
			String password = activity.passwordInput.getText().toString();
			UserSession.saveUserName(phone);
			UserSession.savePassword(password);
			// The listener must be added before login, so the login outcome reaches
			// RegisterLoginCallback.
			UserSession.getInstance().addStateListener(activity.loginListener);
			UserSession.getInstance().login(phone, password);
		} else {
			ToastUtil.show(activity, response == null ? activity.getString(R.string.common_server_error) : response.message);
		}
	}

	final void openSuccessPage() {
		Intent intent = new Intent(this, UserHandlerSuccessActivity.class);
		// The type extra tells UserHandlerSuccessActivity which flow finished; finish takes the
		// register screen off the back stack.
		intent.putExtra("type", "register");
		startActivity(intent);
		finish();
	}

	@Override
	public void onClick(View v) {
		String phone = phoneInput.getText().toString();
		// The blank check applies only to submit; the phone check below guards both buttons.
		if (v.getId() == R.id.register_submit && Validator.isAllBlank(phoneInput, codeInput, passwordInput)) {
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
		if (v.getId() == R.id.register_get_vertify) {
			// Stays disabled until handleVerifyResult either starts the countdown or re-enables
			// it.
			verifyButton.setEnabled(false);
			new RequestVertifyNumBox().request(phone, RequestVertifyNumBox.REGISTER, new RegisterVerifyResponseHandler(this));
		} else {
			JsonResponseHandler handler = new RegisterResponseHandler(this);
			new RequestRegisterBox().request(phone, codeInput.getText().toString(),
					ParamSigner.encrypt(passwordInput.getText().toString()), handler);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_register);

		TitleBarView titleBar = new TitleBarView(this);
		titleBar.backButton.setVisibility(View.VISIBLE);
		titleBar.backButton.setImageResource(R.drawable.common_back_icon_selector);
		titleBar.titleText.setText(R.string.register);

		phoneInput = (EditText) findViewById(R.id.register_phone);
		codeInput = (EditText) findViewById(R.id.register_vertify_code);
		passwordInput = (EditText) findViewById(R.id.register_password);
		verifyButton = (TextView) findViewById(R.id.register_get_vertify);
		verifyButton.setOnClickListener(this);
		findViewById(R.id.register_submit).setOnClickListener(this);

		// 收到的验证码短信自动填入
		smsReceiver = new SmsReceiver(codeInput);
		// Registered here and unregistered in onDestroy; unregistering a receiver that was never
		// registered throws, so the two calls must stay matched.
		registerReceiver(smsReceiver, new IntentFilter("android.provider.Telephony.SMS_RECEIVED"));
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(smsReceiver);
		UserSession.getInstance().removeStateListener(loginListener);
		super.onDestroy();
	}
}
