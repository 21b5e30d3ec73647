/*
 * Watches the submit text box. Submit stays off while the text matches the initial text, and a
 * counter shows how many characters are left.
 */
package net.taltario.activity.user;

import android.text.Editable;
import android.text.TextWatcher;

final class UserCommonSubmitTextWatcher  implements TextWatcher{

	public UserCommonSubmitTextWatcher(UserCommonSubmitActivity activity) {
		
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {

		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
		// Typing back the exact initial text turns submit off again, so an unchanged value can't
		// be sent.
		if (s.toString().equals(this.activity.initialText)){
			this.activity.disableSubmit();
		}else{
			UserCommonSubmitActivity.enableSubmit(this.activity);
		}
		// Characters left is maxLength minus the current length. With maxLength 140 and 10
		// characters typed, the counter shows 130.
		this.activity.wordCountView.setText("" + (this.activity.maxLength - s.toString().length()));		
	}
	
	private final UserCommonSubmitActivity activity;

}
