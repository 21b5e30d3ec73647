/*
 * Single text-entry screen with two modes chosen by the "mode" extra. Mode 1 edits the user's
 * signature, prefilled from UserSession, with a count of 70; mode 2 posts a comment on the feed
 * item passed as "info", with a count of 200. onCreate sets the title, hint, button text and limit
 * for the mode, and the submit button starts grey and unclickable until enableSubmit is called. A
 * signature update reports back through the UserSession listener registered in onCreate and
 * removed in onDestroy. A comment reports through handleCommentResponse, which closes the screen
 * on success.
 */
package net.taltario.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cn.taltario.http.JsonResponseHandler;
import com.cn.taltario.util.AppInfo;
import com.cn.taltario.util.NetworkUtil;
import com.cn.taltario.view.LinkTextDialog;
import com.cn.taltario.view.TitleBarView;
import com.cn.taltario.view.ToastUtil;

import net.taltario.BaseActivity;
import net.taltario.R;
import net.taltario.model.UserFunInfo;
import net.taltario.protocol.index.RequestFeedCommentBox;
import net.taltario.user.UserInfoListener;
import net.taltario.user.UserSession;

public class UserCommonSubmitActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 1 sets up signature editing and 2 commenting; any other value sets up neither.
     */
    private int mode;
    String initialText;
    /**
     * Limit used by the remaining-count label; the input filter set in onCreate allows 200
     * characters in both modes.
     */
    int maxLength;
    private String hint;
    private String title;
    private String buttonText;
    private String progressText;

    private EditText editText;
    TextView wordCountView;
    private LinkTextDialog progressDialog;
    private UserFunInfo funInfo;

    TitleBarView titleBar;

    private UserInfoListener signatureListener = new UserCommonSubmitCallback(this);
    private JsonResponseHandler commentCallback = new UserCommonSubmitHandler(this);

    public static void startIntroduce(Context context) {
        Intent intent = new Intent(context, UserCommonSubmitActivity.class);
        intent.putExtra("mode", 1);
        context.startActivity(intent);
    }

    public static void startWithInfo(Context context, UserFunInfo info) {
        Intent intent = new Intent(context, UserCommonSubmitActivity.class);
        intent.putExtra("mode", 2);
        intent.putExtra("info", info);
        context.startActivity(intent);
    }

    /**
     * A null response gets a fixed failure text, a failed one shows the server's own message, and
     * only success closes the screen.
     */
    static void handleCommentResponse(UserCommonSubmitActivity activity,
            RequestFeedCommentBox.RequestFeedCommentResponse response) {
        activity.dismissProgress();
        if (response == null) {
            ToastUtil.showDefault(activity.activity, activity.getString(R.string.user_comment_failed));
        } else if (response.isSuccess()) {
            ToastUtil.showDefault(activity.activity, activity.getString(R.string.user_comment_success));
            activity.finish();
        } else {
            ToastUtil.showDefault(activity.activity, response.message);
        }
    }

    /**
     * Does nothing when no dialog was created.
     */
    final void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    static void enableSubmit(UserCommonSubmitActivity activity) {
        activity.titleBar.leftText.setTextColor(activity.getResources().getColor(
                R.color.global_bg_color_green));
        activity.titleBar.leftText.setClickable(true);
    }

    /**
     * Greys out the submit text and makes it unclickable; enableSubmit turns it green and
     * clickable again.
     */
    final void disableSubmit() {
        titleBar.leftText.setTextColor(getResources().getColor(
                R.color.global_text_color_grey_less));
        titleBar.leftText.setClickable(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // Tapping the remaining-count label clears the text.
        case R.id.user_edit_introduce_word_num:
            editText.setText("");
            break;

        case R.id.titlebar_right_1:
            // Mode 1 saves the text as the signature through UserSession; mode 2 posts it as a
            // comment for funInfo's id and feed type.
            if (mode == 1) {
                if (NetworkUtil.isNetworkAvailable(activity)) {
                    progressDialog.show();
                    // The result comes back through signatureListener, registered in onCreate.
                    UserSession.getInstance().updateUserInfo("signature",
                            editText.getText().toString());
                } else {
                    ToastUtil.showDefault(activity, getString(R.string.common_net_error));
                }
            } else if (mode == 2) {
                if (NetworkUtil.isNetworkAvailable(activity)) {
                    progressDialog.show();
                    new RequestFeedCommentBox().request(funInfo.id, funInfo.feedType, editText
                            .getText().toString(), commentCallback);
                } else {
                    ToastUtil.showDefault(activity, getString(R.string.common_net_error));
                }
            }
            // The keyboard is hidden after every submit tap, including when no network is
            // available.
            AppInfo.hideKeyboard(activity, editText);
            break;

        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_edit_introduce);

        Intent intent = getIntent();
        if (intent != null) {
            // Without the extra, mode is 0; "info" is read only in mode 2.
            mode = intent.getIntExtra("mode", 0);
            if (mode == 2) {
                funInfo = (UserFunInfo) intent.getSerializableExtra("info");
            }
        }

        switch (mode) {

        case 1:
            // A null signature becomes an empty string, so the prefill and the count below have
            // text to work with.
            initialText = UserSession.getInstance().getUserInfo().signature == null ? ""
                    : UserSession.getInstance().getUserInfo().signature;
            maxLength = 70;
            hint = getString(R.string.user_edit_introduce_hint);
            title = getString(R.string.user_edit);
            buttonText = getString(R.string.save);
            progressText = getString(R.string.user_edit_save);
            break;

        case 2:
            initialText = "";
            maxLength = 200;
            hint = getString(R.string.user_edit_comment_hint);
            title = getString(R.string.user_comment);
            buttonText = getString(R.string.send);
            progressText = getString(R.string.user_feedback_sending);
            break;
        default:
            break;
        }

        titleBar = new TitleBarView(this);
        titleBar.backButton.setVisibility(View.VISIBLE);
        titleBar.backButton.setImageResource(R.drawable.common_back_icon_selector);
        titleBar.titleText.setText(title);

        titleBar.leftText.setVisibility(View.VISIBLE);
        titleBar.leftText.setText(buttonText);
        titleBar.leftText.setOnClickListener(this);

        progressDialog = new LinkTextDialog(activity);
        progressDialog.setContentText(progressText);

        editText = (EditText) findViewById(R.id.user_edit_introduce);
        editText.setHint(hint);
        editText.setText(initialText);
        editText.addTextChangedListener(new UserCommonSubmitTextWatcher(this));

        InputFilter[] inputFilters = new InputFilter[1];
        // Caps input at 200 characters whatever the mode.
        inputFilters[0] = new InputFilter.LengthFilter(200);
        editText.setFilters(inputFilters);

        wordCountView = (TextView) findViewById(R.id.user_edit_introduce_word_num);
        wordCountView.setOnClickListener(this);
        // Remaining count is maxLength minus the prefilled length. Example: a 20-character
        // signature in mode 1 shows 50.
        wordCountView.setText("" + (maxLength - initialText.length()));

        // Submit stays disabled until enableSubmit is called.
        disableSubmit();
        editText.requestFocus();
        // Registered here and removed in onDestroy, so the session stops calling back into this
        // screen once it is destroyed.
        UserSession.getInstance().addUserInfoListener(signatureListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UserSession.getInstance().removeUserInfoListener(signatureListener);
    }
}
