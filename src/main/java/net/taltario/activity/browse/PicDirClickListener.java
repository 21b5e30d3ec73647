/*
 * Handles a click on an entry in the picture folder list of CommonPicChooseActivity. It reloads
 * the images for that folder, closes the list, puts the folder name on the button and marks the
 * entry as selected.
 */
package net.taltario.activity.browse;

import android.database.DatabaseUtils;
import android.view.View;
import android.widget.AdapterView;

import net.taltario.R;

final class PicDirClickListener implements AdapterView.OnItemClickListener {

    final CommonPicChooseActivity activity;

    PicDirClickListener(CommonPicChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String dirName = this.activity.imageDirs.get(position).dirName;
        // The entry whose name equals the all-photos string loads with no filter.
        if (dirName.equals(this.activity.getResources().getString(R.string.flea_all_photos))) {
            this.activity.loadImages(null);
        } else {
            // sqlEscapeString quotes the name and doubles any single quote, so a folder named O'K
            // gives bucket_display_name='O''K'.
            String filter = "bucket_display_name=" + DatabaseUtils.sqlEscapeString(dirName);
            this.activity.loadImages(filter);
        }

        this.activity.toggleDirList();
        this.activity.dirButton.setText(dirName);
        this.activity.dirAdapter.selectedPosition = position;
        this.activity.photoAdapter.notifyDataSetChanged();
    }
}
