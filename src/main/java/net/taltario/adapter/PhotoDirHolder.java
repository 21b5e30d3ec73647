/*
 * Keeps the thumbnail, name, count and checkbox views of one directory row, stored as the row's
 * tag.
 */
package net.taltario.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

final class PhotoDirHolder {
	final PhotoDirAdapter owner;

	PhotoDirHolder(PhotoDirAdapter owner){
		this.owner = owner;
	}

	ImageView thumb;
	TextView countView;
	CheckBox checkBox;
	TextView nameView;
}
