/*
 * Refilters the room list as the room search text changes. An empty search restores the full list
 * from getHouseNumberList; otherwise only the selected unit's house numbers that contain the
 * search text are kept.
 */
package net.taltario.activity.user.complete;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import net.taltario.model.HouseInfo;

final class HouseSearchWatcher implements TextWatcher {
    final UserCompleteDoorActivity activity;

    HouseSearchWatcher(UserCompleteDoorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The filter runs in onTextChanged, and roomNumbers is rebuilt from empty each time, so no
        // earlier match remains.
        activity.roomNumbers.clear();
        if (TextUtils.isEmpty(s.toString())) {
            activity.roomNumbers.addAll(activity.getHouseNumberList());
        } else {
            for (HouseInfo info : activity.qiquList.get(activity.qiquIndex).builds
                    .get(activity.buildIndex).units.get(activity.unitIndex).houseNumbers) {
                // Only the query is upper-cased and trimmed: typing " 3a " looks for 3A inside
                // each house number.
                if (info.houseNumber.contains(s.toString().toUpperCase().trim())) {
                    activity.roomNumbers.add(info.houseNumber);
                }
            }
        }
        activity.roomAdapter.notifyDataSetChanged();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
}
