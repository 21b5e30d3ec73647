/*
 * Option click in the gender dialog of UserEdittingActivity: it closes the dialog and passes the
 * tapped option's label text to the callback.
 */
package net.taltario.activity.user;

import android.view.View;
import android.widget.TextView;

import com.cn.taltario.view.StyledDialog;

final class GenderWomanClickListener implements View.OnClickListener {

    final UserEdittingActivity activity;

    final StyledDialog dialog;

    final InputResultListener callback;

    GenderWomanClickListener(final UserEdittingActivity activity, final StyledDialog dialog,
                             final InputResultListener callback) {
        this.activity = activity;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public final void onClick(final View view) {
        final TextView option = (TextView) view;
        // Dismissal is requested before the callback runs; the cast above assumes the clicked view
        // is a TextView.
        dialog.dismiss();
        callback.onInputConfirmed(option.getText().toString());
    }
}
