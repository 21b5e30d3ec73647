/*
 * Shown after registration or password recovery, with the back key disabled and the title bar's
 * finish action as the way onward. The intent's "type" extra picks the content. The value
 * "register" loads a tourist or an owner success fragment, depending on whether the session user
 * is a general user. Any other value loads the password-recovery success fragment.
 */
package net.taltario.activity.user;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;

import com.cn.taltario.view.TitleBarView;

import net.taltario.BaseActivity;
import net.taltario.R;
import net.taltario.fragment.user.FindPassSuccessFragment;
import net.taltario.fragment.user.RegisterSuccessOwnerFragment;
import net.taltario.fragment.user.RegisterSuccessTouristFragment;
import net.taltario.user.UserSession;

/**
 * 注册成功后的页面，根据类型加载不同的fragment
 * <li>register 注册成功</li>
 * <li>其他 找回密码</li>
 * 
 */
public class UserHandlerSuccessActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Copy of the "type" extra; it is required, and onCreate throws if it is absent.
	 */
	private String type;

	private LinearLayout container; // 根布局

	/**
	 * 禁用
	 */
	@Override
	public void onBackPressed() {

	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_register_success);

		TitleBarView titleBar = new TitleBarView(this);
		// The back button is hidden, matching the empty onBackPressed, so the finish action is the
		// only exit shown.
		titleBar.backButton.setVisibility(View.INVISIBLE);
		titleBar.backButton.setImageResource(R.drawable.common_back_icon_selector);
		titleBar.titleText.setText(R.string.register);
		titleBar.leftText.setText(getString(R.string.finish));
		titleBar.leftText.setVisibility(View.VISIBLE);
		titleBar.leftText.setTextColor(getResources().getColor(R.color.global_bg_color_green));
		titleBar.leftText.setOnClickListener(new HomeTabClickListener(this));

		type = getIntent().getStringExtra("type");
		// A missing extra makes creation fail at once with an exception instead of showing an
		// empty page.
		if (null == type)
			throw new NullPointerException("Type must be deliver!!");

		container = (LinearLayout) findViewById(R.id.container_one_handler_success);

		FragmentManager fManager = getSupportFragmentManager();
		FragmentTransaction fTransaction = fManager.beginTransaction();
		if (type.equals("register")) {
			if (UserSession.getInstance().isGeneralUser()) {
				fTransaction.replace(R.id.container_one_handler_success,  new RegisterSuccessTouristFragment());
			} else {
				fTransaction.replace(R.id.container_one_handler_success,    new RegisterSuccessOwnerFragment());
			}
			
		} else {
			fTransaction.replace(R.id.container_one_handler_success,   new FindPassSuccessFragment());
		}
		// Commits even if state was already saved, so the fragment swap is not rejected at that
		// point, at the cost of possible state loss.
		fTransaction.commitAllowingStateLoss();
	}

}
