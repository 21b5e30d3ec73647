/*
 * Collects feedback text and an optional phone number and sends them to the server. The send
 * action sits in the title bar. Tapping it checks the network, validates input, hides the
 * keyboard, shows the loading overlay and issues the request, whose result goes to
 * FeedbackResponseHandler. A text watcher on the content box is given this activity, whose
 * enableSend and disableSend change the send action's color and clickability.
 */
package net.taltario.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.cn.taltario.http.JsonResponseHandler;
import com.cn.taltario.util.AppInfo;
import com.cn.taltario.util.NetworkUtil;
import com.cn.taltario.util.Validator;
import com.cn.taltario.view.CommonProcessLoadingView;
import com.cn.taltario.view.TitleBarView;
import com.cn.taltario.view.ToastUtil;

import net.taltario.BaseActivity;
import net.taltario.R;
import net.taltario.application.InitApplication;
import net.taltario.protocol.user.RequestFeedbackBox;

/**
 * 意见反馈
 * 
 */
public class UserFeedbackActivity extends BaseActivity implements View.OnClickListener{
	
	private EditText phoneInput;
	private EditText contentInput;
	
	TitleBarView titleBar;
	CommonProcessLoadingView loadingView;
	
	/**
	 * Created once per activity and reused for every send.
	 */
	private JsonResponseHandler feedbackCallback = new FeedbackResponseHandler(this);

	/**
	 * 入口
	 * @param context
	 */
	public static void start(Context context){
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClass(context, UserFeedbackActivity.class);
		context.startActivity(intent);
	}

	// 发送按钮置灰不可点
	final void disableSend(){
		titleBar.leftText.setTextColor(getResources().getColor(R.color.global_text_color_grey_less));
		titleBar.leftText.setClickable(false);
	}

	final void enableSend(){
		titleBar.leftText.setTextColor(getResources().getColor(R.color.global_bg_color_green));
		titleBar.leftText.setClickable(true);
	}
	
	@Override
	public void onClick(View v) {
		// Checks run in order: network, then phone, then content. The first failure shows a toast
		// and stops before any request.
		if(!NetworkUtil.isNetworkConnected(activity)){
			ToastUtil.showDefault(InitApplication.getInstance(), getString(R.string.common_net_error));
			return;
		}
		String phone = phoneInput.getText().toString();
		String content = contentInput.getText().toString();
		// The phone is optional: empty text passes, and only non-empty text is checked for format.
		if(!TextUtils.isEmpty(phone) && !Validator.isPhoneNumber(phone)){
			ToastUtil.showDefault(InitApplication.getInstance(), getString(R.string.user_address_phone_not_empty));
			return;
		}
		if(TextUtils.isEmpty(content)){
			ToastUtil.showDefault(this, getString(R.string.user_feedback_empty_tip));
			return;
		}
		AppInfo.hideKeyboard(UserFeedbackActivity.this, contentInput);
		
		// Nothing in this method hides the overlay again after the request is issued.
		loadingView.setVisibility(View.VISIBLE);
		new RequestFeedbackBox().request(phone, content, feedbackCallback);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_feedback);
		
		titleBar = new TitleBarView(this);
		titleBar.backButton.setVisibility(View.VISIBLE);
		titleBar.backButton.setImageResource(R.drawable.common_back_icon_selector);
		titleBar.titleText.setText(R.string.user_setting_feedback);
		titleBar.leftText.setVisibility(View.VISIBLE);
		titleBar.leftText.setText(R.string.send);
		titleBar.leftText.setOnClickListener(this);
		loadingView = (CommonProcessLoadingView) findViewById(R.id.user_feedback_send_loading);
		loadingView.setMessage(getString(R.string.user_feedback_sending));
		
		phoneInput = (EditText) findViewById(R.id.user_feedback_phone);
		contentInput = (EditText) findViewById(R.id.user_feedback_content);
		// The watcher is given this activity, whose enableSend and disableSend are
		// package-visible.
		contentInput.addTextChangedListener(new FeedbackTextWatcher(this));
	}
	
	
}
