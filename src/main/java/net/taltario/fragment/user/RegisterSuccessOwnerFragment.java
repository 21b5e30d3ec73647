/*
 * Shows the registered-as-owner message by setting the base fragment's default text to
 * register_success_owner.
 */
package net.taltario.fragment.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.taltario.R;
import net.taltario.frame.core.BaseFragment;

/**
 * 注册成功，已是认证住户（UserHandlerSuccessActivity）
 */
public class RegisterSuccessOwnerFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The base class creates defaultTextView inside onCreateView, so the text is set only
		// after super returns.
		View view = super.onCreateView(inflater, container, savedInstanceState);
		defaultTextView.setText(R.string.register_success_owner);
		return view;
	}
}
