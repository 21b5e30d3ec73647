/*
 * Keeps the image, overlay and checkbox of one photo cell, and is stored as the cell's tag.
 */
package net.taltario.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

final class PhotoChooseHolder {
	final PhotoChooseAdapter owner;

	PhotoChooseHolder(PhotoChooseAdapter owner){
		this.owner = owner;
	}

	public View layer;
	public ImageView image;
	public CheckBox checkBox;
}
