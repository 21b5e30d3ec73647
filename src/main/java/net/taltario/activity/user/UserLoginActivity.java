/*
 * Signs the user in with phone and password through UserSession. The login call returns nothing
 * directly; a LoginCallback built with this activity is registered in onResume and removed in
 * onPause to receive session state. onLoginResult saves the typed credentials and closes the page
 * on success, or shows the message on failure. The loading dialog shown before the call is
 * dismissed whenever the page finishes. The title bar text opens registration and the forgot link
 * opens password reset.
 */
package net.taltario.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cn.taltario.util.AppInfo;
import com.cn.taltario.util.NetworkUtil;
import com.cn.taltario.util.Validator;
import com.cn.taltario.view.LinkTextDialog;
import com.cn.taltario.view.TitleBarView;
import com.cn.taltario.view.ToastUtil;

import net.taltario.BaseActivity;
import net.taltario.R;
import net.taltario.application.InitApplication;
import net.taltario.user.StateListener;
import net.taltario.user.UserSession;

public class UserLoginActivity extends BaseActivity implements View.OnClickListener {

	EditText phoneInput;
	
	EditText passwordInput;
	
	private View loginButton;
	
	private TextView loginText, forgetPassText;
	
	private TitleBarView titleBar;
	
	private LinkTextDialog loadingDialog;
	
	/**
	 * Registered only while the page is resumed, so state changes that arrive while it is paused
	 * do not reach it.
	 */
	private StateListener loginListener = new LoginCallback(this);

	// 登录结果：成功则保存账号并关闭页面，失败则提示原因
	final void onLoginResult(boolean success, String message){
		if(success){
			UserSession.getInstance().saveUserName(phoneInput.getText().toString());
			UserSession.getInstance().savePassword(passwordInput.getText().toString());
			ToastUtil.show(this, getString(R.string.login_success));
			finish();
		} else {
			ToastUtil.show(this, message);
		}
	}

	// 触摸空白处收起键盘
	final void initData(){
		initContentFocus();
	}

	// 发起登录前收起键盘
	final void prepareLogin(){
		hideKeyboard();
	}

	/**
	 * The isShowing check lets finish run even when the dialog was never shown.
	 */
	final void dismissLoading(){
		if(loadingDialog.isShowing()) loadingDialog.dismiss();
	}
	
	@Override
	public void finish() {
		dismissLoading();
		super.finish();
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch(v.getId()){
		// Opens the password reset screen.
		case R.id.forger_pass_register:
			intent = new Intent(this, UserResetPasswordActivity.class);
			startActivity(intent);
			break;
		// Opens the registration screen.
		case R.id.titlebar_right_1:
			intent = new Intent(this, UserRegisterActivity.class);
			startActivity(intent);
			break;
		case R.id.login:
			// The empty-input toast appears only when isAllBlank reports blank; otherwise login
			// goes on.
			if (Validator.isAllBlank(phoneInput, passwordInput)) {
				ToastUtil.show(this, getString(R.string.login_register_empty));
				break;
			}
			if(NetworkUtil.isNetworkConnected(InitApplication.getInstance())){
				// The dialog is shown first, then the keyboard is hidden, then the asynchronous
				// login starts. The dialog stays until dismissLoading or finish.
				loadingDialog.show();
				prepareLogin();
				UserSession.getInstance().login(phoneInput.getText().toString(), passwordInput.getText().toString());
			} else {
				ToastUtil.show(InitApplication.getInstance(), getString(R.string.common_net_error));
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_login);
		
		titleBar = new TitleBarView(this);
		titleBar.backButton.setVisibility(View.VISIBLE);
		titleBar.backButton.setImageResource(R.drawable.common_back_icon_selector);
		
		titleBar.titleText.setText(R.string.login);
		titleBar.leftText.setVisibility(View.VISIBLE);
		titleBar.leftText.setTextColor(getResources().getColor(R.color.global_bg_color_green));
		titleBar.leftText.setText(R.string.register);
		titleBar.leftText.setOnClickListener(this);
		
		loginButton = findViewById(R.id.login);
		loginButton.setOnClickListener(this);
		loginText = (TextView) findViewById(R.id.login_text);
		passwordInput = (EditText) findViewById(R.id.input_pass_login);
		phoneInput = (EditText) findViewById(R.id.input_phone_login);
		
		forgetPassText = (TextView) findViewById(R.id.forger_pass_register);
		forgetPassText.setOnClickListener(this);
		
		// A saved user name prefills the phone field and moves focus to the password field.
		if(!TextUtils.isEmpty(UserSession.getInstance().getSavedUserName())){
			phoneInput.setText(UserSession.getInstance().getSavedUserName());
			passwordInput.requestFocus();
		}else {
			phoneInput.requestFocus();
		}
		loadingDialog = new LinkTextDialog(this.activity);
		loadingDialog.setContentText(getString(R.string.loging));
		
		initData();
		AppInfo.init(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Hides the keyboard and stops listening for login state while the page is not in front.
		AppInfo.hideKeyboard(getApplicationContext(), loginText);
		UserSession.getInstance().removeStateListener(loginListener);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the removal in onPause.
		UserSession.getInstance().addStateListener(loginListener);
	}
	
}
