/*
 * Handles the confirm button of the text-input dialog on the editing screen. It passes the text
 * box contents to the given InputResultListener and then closes the dialog.
 */
package net.taltario.activity.user;

import android.view.View;

import com.cn.taltario.view.DefaultEditText;

final class UserEdittingConfirmListener  implements View.OnClickListener{

	public UserEdittingConfirmListener(UserEdittingActivity activity, InputResultListener listener,
			DefaultEditText text) {
		
		this.activity = activity;
		this.listener = listener;
		this.text = text;
	}

	@Override
	public void onClick(View v) {
		
		// Adding the text to an empty string turns the Editable into a String. A null text becomes
		// the word "null".
		this.listener.onInputConfirmed("" + this.text.getText());
		activity.dismissDialog();
		
	}
	
	private final DefaultEditText text;
	private final UserEdittingActivity activity;
	private final InputResultListener listener;

}
