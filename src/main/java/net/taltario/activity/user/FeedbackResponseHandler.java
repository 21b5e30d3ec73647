/*
 * Handles the reply to a feedback submission for UserFeedbackActivity. Both failure overloads and
 * the success path hide the activity's loading view. A success reply is parsed into BaseResponse;
 * if it reports success, a toast is shown and the activity closes, otherwise the failure toast is
 * shown.
 */
package net.taltario.activity.user;

import android.view.View;

import com.google.gson.Gson;

import com.cn.taltario.http.JsonResponseHandler;
import com.cn.taltario.view.ToastUtil;

import net.taltario.R;
import net.taltario.protocol.BaseResponse;

import org.apache.http.Header;
import org.json.JSONObject;

final class FeedbackResponseHandler extends JsonResponseHandler {

    final UserFeedbackActivity activity;

    FeedbackResponseHandler(final UserFeedbackActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Called when the failure body is plain text; it reports the failure exactly as the JSON
     * overload does, so the user sees one message whatever form the error takes.
     */
    @Override
    public final void onFailure(final int statusCode, final Header[] headers, final String responseBody,
            final Throwable error) {
        super.onFailure(statusCode, headers, responseBody, error);
        ToastUtil.showDefault(activity, activity.getString(R.string.user_feedback_failed));
        activity.loadingView.setVisibility(View.GONE);
    }

    @Override
    public final void onFailure(final int statusCode, final Header[] headers, final Throwable error,
            final JSONObject response) {
        super.onFailure(statusCode, headers, error, response);
        ToastUtil.showDefault(activity, activity.getString(R.string.user_feedback_failed));
        activity.loadingView.setVisibility(View.GONE);
    }

    @Override
    public final void onSuccess(final int statusCode, final Header[] headers, final JSONObject jsonObject) {
        super.onSuccess(statusCode, headers, jsonObject);
        activity.loadingView.setVisibility(View.GONE);
        // The loading view is already hidden before parsing, so both outcomes below leave it
        // hidden.
        final BaseResponse response = new Gson().fromJson(jsonObject.toString(), BaseResponse.class);
        if (response.isSuccess()) {
            ToastUtil.showDefault(activity, activity.getString(R.string.user_feedback_success));
            // The activity finishes only on success, so after a failure the typed text stays on
            // screen and can be sent again.
            activity.finish();
        } else {
            ToastUtil.showDefault(activity, activity.getString(R.string.user_feedback_failed));
        }
    }
}
