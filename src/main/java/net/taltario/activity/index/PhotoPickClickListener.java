/*
 * Handles the album choice of the photo dialog by closing it and opening the picture chooser for
 * the free slots.
 */
package net.taltario.activity.index;

import android.view.View;

import com.cn.taltario.view.StyledDialog;

import net.taltario.activity.browse.CommonPicChooseActivity;

final class PhotoPickClickListener implements View.OnClickListener {
	final IndexPublishActivity activity;
	final StyledDialog dialog;
	
	PhotoPickClickListener(IndexPublishActivity activity, StyledDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		// For example, maxCount 9 with 4 paths chosen passes 5.
		int remain = activity.photoChooser.maxCount - activity.photoChooser.imagePaths.size();
		CommonPicChooseActivity.start(activity.activity, remain);
	}
}
