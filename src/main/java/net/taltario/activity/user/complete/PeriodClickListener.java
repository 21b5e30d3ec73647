package net.taltario.activity.user.complete;

import android.content.DialogInterface;

final class PeriodClickListener implements DialogInterface.OnClickListener {
    final UserCompleteDoorActivity activity;

    PeriodClickListener(UserCompleteDoorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String text = activity.qiquList.get(which).period;
        String info = activity.qiquInfo.getText().toString();
        // Only a different period clears the building, unit and room fields and moves qiquIndex; picking
        // the same period again keeps them.
        if (!info.equals(text)) {
            activity.qiquInfo.setText(text);
            activity.floorInfo.setText(null);
            activity.unitInfo.setText(null);
            activity.roomSearch.setText(null);
            activity.roomInfo.setText(null);
            activity.qiquIndex = which;
        }
        dialog.dismiss();
    }
}
