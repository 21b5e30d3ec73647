/*
 * On a tap in the filtered room list, closes the search, maps the tapped room number back to a
 * house of the selected unit and stores it.
 */
package net.taltario.activity.user.complete;

import android.view.View;
import android.widget.AdapterView;

import net.taltario.model.HouseInfo;

final class HouseItemClickListener implements AdapterView.OnItemClickListener {
    final UserCompleteDoorActivity activity;

    HouseItemClickListener(UserCompleteDoorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view,
                                  int position, long id) {
        activity.closeSearch();
        // Position indexes the filtered roomNumbers, not houseNumbers, so findHouseIndex converts
        // by room number.
        String roomNumber = activity.roomNumbers.get(position);
        int houseIndex = activity.findHouseIndex(roomNumber);
        HouseInfo house = activity.qiquList.get(activity.qiquIndex).builds
                .get(activity.buildIndex).units.get(activity.unitIndex).houseNumbers.get(houseIndex);
        activity.roomInfo.setText(house.houseNumber);
        // selectedHouse keeps the house id, not the shown number.
        activity.selectedHouse = house.id;
    }
}
