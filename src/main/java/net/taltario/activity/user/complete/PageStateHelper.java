/*
 * Switches a page between loading, empty, network-error and server-error states, using the views
 * with ids loading and error in an activity's layout. create looks these views up once and keeps
 * them, so it must run after setContentView. One error view serves every state: each show method
 * rewrites its icon, title, message and retry button before making it visible, so text from an
 * earlier state never lingers. When useErrorView is false, the two error methods show a toast
 * instead.
 */
package net.taltario.activity.user.complete;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.cn.taltario.view.CommonErrorView;
import com.cn.taltario.view.CommonLoadingView;
import com.cn.taltario.view.ToastUtil;

import net.taltario.R;
import net.taltario.application.InitApplication;

public final class PageStateHelper {

	public Context context;

	public CommonLoadingView loadingView;

	public CommonErrorView errorView;

	/**
	 * create sets this to true; when it is false, the error methods only toast and leave the error
	 * view untouched.
	 */
	public boolean useErrorView;

	/**
	 * Attached to the retry button by the two error methods; showEmpty hides that button instead.
	 */
	public View.OnClickListener retryListener;

	private String getText(int textResId) {
		return context.getString(textResId);
	}

	public static PageStateHelper create(Activity context,
			View.OnClickListener listener) {
		PageStateHelper result = new PageStateHelper();
		result.context = context;
		result.loadingView = (CommonLoadingView) context
				.findViewById(R.id.loading);
		result.errorView = (CommonErrorView) context.findViewById(R.id.error);
		result.useErrorView = true;
		result.retryListener = listener;
		return result;
	}

	public final void showLoading() {
		loadingView.setVisibility(View.VISIBLE);
		loadingView.start();
	}

	/**
	 * Stops the loading animation as well as hiding the view, pairing with start in showLoading.
	 */
	public final void hideLoading() {
		loadingView.setVisibility(View.GONE);
		loadingView.stop();

	}

	public final void hideError() {
		errorView.setVisibility(View.GONE);
	}

	public final void showEmpty() {
		errorView.iconView
				.setImageDrawable(
						context.getResources().getDrawable(
								R.drawable.common_icon_empy));
		errorView.titleView.setText(getText(R.string.common_data_empty));
		errorView.messageView.setText(
				getText(R.string.common_data_empty_alarm));
		errorView.retryButton.setVisibility(View.GONE);
		errorView.setVisibility(View.VISIBLE);
	}

	public final void showNetError() {
		if (!useErrorView) {
			ToastUtil.showDefault(InitApplication.getInstance(),
					getText(R.string.common_net_error));
		} else {
			errorView.iconView
					.setImageDrawable(
							context.getResources().getDrawable(
									R.drawable.common_icon_net_error));
			errorView.titleView.setText(getText(R.string.common_net_error));
			errorView.messageView.setText(
					getText(R.string.common_net_error_alarm));
			errorView.retryButton.setVisibility(View.VISIBLE);
			errorView.retryButton.setOnClickListener(retryListener);
			errorView.setVisibility(View.VISIBLE);
		}
	}

	public final void showServerError() {
		if (!useErrorView) {
			ToastUtil.showDefault(InitApplication.getInstance(),
					context.getString(R.string.common_server_error));
		} else {
			errorView.iconView
					.setImageDrawable(
							context.getResources().getDrawable(
									R.drawable.common_icon_error));
			errorView.titleView.setText(
					getText(R.string.common_server_error));
			errorView.messageView.setText(
					getText(R.string.common_server_error_alarm));
			errorView.retryButton.setVisibility(View.VISIBLE);
			errorView.retryButton.setOnClickListener(retryListener);
			errorView.setVisibility(View.VISIBLE);

		}
	}
}
