/*
 * Applies a unit chosen in a dialog to the form, under the building at buildIndex of the period at
 * qiquIndex, and refreshes the room list for it.
 */
package net.taltario.activity.user.complete;

import android.content.DialogInterface;

final class UnitClickListener implements DialogInterface.OnClickListener {
    final UserCompleteDoorActivity activity;

    UnitClickListener(UserCompleteDoorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String text = activity.qiquList.get(activity.qiquIndex).builds
                .get(activity.buildIndex).units.get(which).unit;
        String info = activity.unitInfo.getText().toString();
        // A different unit clears the room search and room fields, refills roomNumbers from
        // getHouseNumberList and notifies the adapter so the list redraws; the same unit changes
        // nothing.
        if (!info.equals(text)) {
            activity.unitInfo.setText(text);
            activity.roomSearch.setText(null);
            activity.roomInfo.setText(null);
            activity.unitIndex = which;
            activity.roomNumbers.clear();
            activity.roomNumbers.addAll(activity.getHouseNumberList());
            activity.roomAdapter.notifyDataSetChanged();
        }
        dialog.dismiss();
    }
}
