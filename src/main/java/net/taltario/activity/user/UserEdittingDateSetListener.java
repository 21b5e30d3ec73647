/*
 * Handles a pick in the birthday date dialog. It reports a new date to the InputResultListener
 * only when the picked date differs from the one the dialog was opened with.
 */
package net.taltario.activity.user;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class UserEdittingDateSetListener  implements DatePickerDialog.OnDateSetListener{

	public UserEdittingDateSetListener(
			UserEdittingActivity activity,
			int year, int month, int day, InputResultListener listener) {
		
		this.activity = activity;
		this.year = year;
		this.day = day;
		this.month = month;
		this.listener = listener;
	}

	@Override
	public void onDateSet(DatePicker datePicker, int year, int month,
			int day) {
		// Picking the same year, month and day as the starting values sends nothing, so an
		// unchanged date doesn't trigger an update.
		if (year != this.year ||
				month != this.month ||
				this.day != day ){
			// The DatePicker month is zero-based, so 1 is added: index 0 becomes 1. Values are not
			// zero-padded, giving text like year-1-5.
			this.listener.onInputConfirmed(""+ (year) + "-" + (month + 1) + "-" + day);
		}
		
	}

	private final UserEdittingActivity activity;
	private final int day;
	private final int month;
	private final int year;
	private final InputResultListener listener;
}
