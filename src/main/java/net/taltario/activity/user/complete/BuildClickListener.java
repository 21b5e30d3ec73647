/*
 * Applies a building chosen in a dialog to the door form, taking it from the building list of the
 * period at qiquIndex.
 */
package net.taltario.activity.user.complete;

import android.content.DialogInterface;

final class BuildClickListener implements DialogInterface.OnClickListener {
    final UserCompleteDoorActivity activity;

    BuildClickListener(UserCompleteDoorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String text = activity.qiquList.get(activity.qiquIndex).builds.get(which).build;
        String info = activity.floorInfo.getText().toString();
        // A different building clears the unit, room search and room fields, since they belonged
        // to the old building; picking the same one changes nothing.
        if (!info.equals(text)) {
            activity.floorInfo.setText(text);
            activity.unitInfo.setText(null);
            activity.roomSearch.setText(null);
            activity.roomInfo.setText(null);
            activity.buildIndex = which;
        }
        dialog.dismiss();
    }
}
