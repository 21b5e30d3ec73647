/*
 * Shows the password-recovered message. It reuses the base fragment's default view and only sets
 * its text.
 */
package net.taltario.fragment.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.taltario.R;
import net.taltario.frame.core.BaseFragment;

/**
 * 找回密码成功（UserHandlerSuccessActivity）
 */
public class FindPassSuccessFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The base class builds the view and defaultTextView, so the text can only be set after
		// super returns.
		View view = super.onCreateView(inflater, container, savedInstanceState);
		defaultTextView.setText(R.string.find_password_success);
		return view;
	}
}
