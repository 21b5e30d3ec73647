/*
 * Shows the signed-in user's profile fields and lets each editable row open an editor: a one-line
 * text dialog for nickname, email, weibo and QQ, a two-choice dialog for gender, a date picker for
 * birthday, and a separate screen for the description. Each editor hands its result to a submit
 * listener built with this activity, and that listener can reach showLoading, hideLoading,
 * dismissDialog and bindUserInfo. Values are bound from UserSession at creation. A listener
 * registered with the session for the activity's lifetime lets later user-info changes reach the
 * screen.
 */
package net.taltario.activity.user;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.cn.taltario.view.CommonProcessLoadingView;
import com.cn.taltario.view.DefaultEditText;
import com.cn.taltario.view.StyledDialog;
import com.cn.taltario.view.TitleBarView;

import net.taltario.BaseActivity;
import net.taltario.R;
import net.taltario.model.LocationInfo;
import net.taltario.model.UserInfo;
import net.taltario.user.UserInfoListener;
import net.taltario.user.UserSession;

public class UserEdittingActivity extends BaseActivity implements View.OnClickListener {

	private TextView nicknameText;
	private View nicknameRow;
	private TextView genderText;
	private View genderRow;
	private TextView locationText;
	private TextView communityText;
	private TextView descText;
	private View descRow;
	private TextView birthdayText;
	private View birthdayRow;
	private TextView emailText;
	private View emailRow;
	private TextView weiboText;
	private View weiboRow;
	private TextView qqText;
	private View qqRow;
	
	/**
	 * Overlay for a save in progress; its visibility is changed only through showLoading and
	 * hideLoading.
	 */
	CommonProcessLoadingView loadingView;

	/**
	 * The text editor dialog currently open. showEditDialog sets it and dismissDialog clears it,
	 * so it is null when no text editor is open.
	 */
	AlertDialog editDialog;

	/**
	 * Registered with UserSession in onCreate and removed in onDestroy; the same instance must be
	 * used for both calls so the removal matches the registration.
	 */
	private UserInfoListener userInfoListener = new UserEdittingCallback(this) ;

	public static void start(Context context) {
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClass(context, UserEdittingActivity.class);
		context.startActivity(intent);
	}

	/**
	 * Builds the shared one-line editor. The title is the field label prefixed with the edit word,
	 * and the hint and current value are copied from the row's TextView. The confirm button passes
	 * the edit box to the given listener. The new dialog replaces whatever editDialog held.
	 */
	private void showEditDialog(String title, TextView textView, InputResultListener listener) {
		String fullTitle = "编辑" + title;
		View layout = LayoutInflater.from(this).inflate(R.layout.dialog_user_edit, null);
		TextView titleView = (TextView) layout.findViewById(R.id.user_edit_title);
		titleView.setText(fullTitle);
		layout.findViewById(R.id.user_edit_cancel).setOnClickListener(new UserEdittingDismissListener(this));
		DefaultEditText editText = (DefaultEditText) layout.findViewById(R.id.user_edit_content);
		editText.setHint(textView.getHint());
		if (!TextUtils.isEmpty(textView.getText().toString())) {
			editText.setText(textView.getText().toString());
			// Puts the cursor after the prefilled text; for example, a current value "abc" puts
			// the cursor at 3.
			editText.setSelection(("" + editText.getText().toString()).length());
		}
		layout.findViewById(R.id.user_edit_vertify).setOnClickListener(new UserEdittingConfirmListener(this, listener, editText));
		editDialog = new AlertDialog.Builder(this).setView(layout).create();
		editDialog.show();

		// The edit box gets its dialog only after create() and show(), because the dialog does not
		// exist before create().
		editText.dialog = editDialog;
		// Keeps the soft keyboard open as soon as the dialog appears.
		editDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
	}

	final void hideLoading() {
		loadingView.setVisibility(View.GONE);
	}

	/**
	 * Fills every row from the given info; a null argument leaves all rows unchanged. Gender 1
	 * shows the male label and any other value shows the female label. Location is read from
	 * UserSession, not from userInfo.
	 */
	void bindUserInfo(UserInfo userInfo) {
		if (userInfo != null) {
			nicknameText.setText(userInfo.nickname);
			genderText.setText(userInfo.gender == 1 ? getString(R.string.user_sex_man) : getString(R.string.user_sex_woman));
			LocationInfo location = UserSession.getInstance().location;
			locationText.setText(location.provinceName + " " + location.cityName);
			communityText.setText(userInfo.communityName);
			descText.setText(userInfo.signature);
			birthdayText.setText(userInfo.birthday);
			emailText.setText(userInfo.email);
			weiboText.setText(userInfo.microblog);
			qqText.setText(userInfo.qq);
		}
	}

	final void showLoading() {
		loadingView.setVisibility(View.VISIBLE);
	}

	/**
	 * Precondition: editDialog must be non-null, which means a text editor opened by
	 * showEditDialog is still showing.
	 */
	final void dismissDialog() {
		editDialog.dismiss();
		editDialog = null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.user_edit_nickname:
			showEditDialog(getString(R.string.nickname), nicknameText,new NicknameSubmitListener(this));
			break;
		case R.id.user_edit_gender:
			// Each gender button gets the dialog and the shared submit listener, so one tap can
			// close the dialog and submit that choice.
			final GenderSubmitListener listener = new GenderSubmitListener(this);
			final StyledDialog dialog = new StyledDialog(this, R.style.AlertDialog);
			LayoutInflater inflater = LayoutInflater.from(this);
			View genderLayout = inflater.inflate(R.layout.dialog_user_gender, null);
			genderLayout.findViewById(R.id.gender_man).setOnClickListener(new GenderManClickListener(this, dialog, listener));
			genderLayout.findViewById(R.id.gender_woman).setOnClickListener(	new GenderWomanClickListener(this, dialog, listener));
			dialog.setContentView(genderLayout);
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();
			break;
		case R.id.user_edit_desc:
			// The description is edited on its own screen, not in a dialog.
			UserCommonSubmitActivity.startIntroduce(this.activity);
			break;
		case R.id.user_edit_birthday:
			// The birthday text is read as year-month-day separated by dashes, and empty text
			// falls back to a fixed default. The text must split into at least three numeric
			// parts, or the parse below fails.
			String birthday = birthdayText.getText().toString();
			if (TextUtils.isEmpty(birthdayText.getText().toString())) {
				birthday = "1970-08-09";
			}
			String[] dateParts = birthday.split("-");
			int year = Integer.parseInt(dateParts[0]);
			// DatePickerDialog months are zero-based, so a month part of 05 becomes 4.
			int month = Integer.parseInt(dateParts[1]) - 1;
			int day = Integer.parseInt(dateParts[2]);
			BirthdaySaveListener birthdayListener = new BirthdaySaveListener(this);
			OnDateSetListener dateSetListener = new UserEdittingDateSetListener(UserEdittingActivity.this, year,  month, day, birthdayListener);
			DatePickerDialog dateDialog = new DatePickerDialog(UserEdittingActivity.this, dateSetListener, year, month,day);

			dateDialog.setCanceledOnTouchOutside(true);
			dateDialog.show();
			break;
		case R.id.user_edit_email:
			showEditDialog(getString(R.string.user_emailbox), emailText,new EmailSaveListener(this));
			break;
		case R.id.user_edit_weibo:
			showEditDialog(getString(R.string.user_weibo), weiboText, new WeiboSaveListener(this));
			break;
		case R.id.user_edit_qq:
			showEditDialog(getString(R.string.user_QQ), qqText, new QqSaveListener(this));
			break;
		case R.id.user_edit_cancel:
			// Closes the open text editor; dismissDialog expects one to be showing.
			dismissDialog();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_edit);

		TitleBarView titleBarView = new TitleBarView(this);
		titleBarView.backButton.setVisibility(View.VISIBLE);
		titleBarView.backButton.setImageResource(R.drawable.common_back_icon_selector);
		titleBarView.titleText.setText(R.string.user_edit);

		nicknameText = (TextView) findViewById(R.id.user_nickname);
		nicknameRow = findViewById(R.id.user_edit_nickname);
		nicknameRow.setOnClickListener(this);

		genderText = (TextView) findViewById(R.id.user_gender);
		genderRow = findViewById(R.id.user_edit_gender);
		genderRow.setOnClickListener(this);

		locationText = (TextView) findViewById(R.id.user_location);
		communityText = (TextView) findViewById(R.id.user_community);

		descText = (TextView) findViewById(R.id.user_desc);
		descRow = findViewById(R.id.user_edit_desc);
		descRow.setOnClickListener(this);

		birthdayText = (TextView) findViewById(R.id.user_brithday);
		birthdayRow = findViewById(R.id.user_edit_birthday);
		birthdayRow.setOnClickListener(this);

		emailText = (TextView) findViewById(R.id.user_email);
		emailRow = findViewById(R.id.user_edit_email);
		emailRow.setOnClickListener(this);

		weiboText = (TextView) findViewById(R.id.user_weibo);
		weiboRow = findViewById(R.id.user_edit_weibo);
		weiboRow.setOnClickListener(this);

		qqText = (TextView) findViewById(R.id.user_qq);
		qqRow = findViewById(R.id.user_edit_qq);
		qqRow.setOnClickListener(this);
		loadingView = (CommonProcessLoadingView) findViewById(R.id.user_edit_update_loading);
		
		loadingView.setMessage(getString(R.string.user_edit_save));
		
		// Shows the cached user info at once. The session listener registered next carries later
		// updates.
		bindUserInfo(UserSession.getInstance().getUserInfo());
		UserSession.getInstance().addUserInfoListener(userInfoListener);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters so the session no longer holds this activity once it is destroyed.
		UserSession.getInstance().removeUserInfoListener(userInfoListener);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
