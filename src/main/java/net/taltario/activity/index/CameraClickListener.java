/*
 * Handles the camera choice of the photo dialog: it closes the dialog, stores a new image file on
 * the activity and launches the camera to write into it.
 */
package net.taltario.activity.index;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.cn.taltario.util.ImageFileUtil;
import com.cn.taltario.view.StyledDialog;

final class CameraClickListener implements View.OnClickListener {
	final IndexPublishActivity activity;
	final StyledDialog dialog;
	
	CameraClickListener(IndexPublishActivity activity, StyledDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		activity.cameraPhotoFile = ImageFileUtil.createImageFile();
		Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(activity.cameraPhotoFile));
		// Request code 2 is the case onActivityResult treats as a camera result, reading
		// cameraPhotoFile back.
		activity.startActivityForResult(imageCaptureIntent, 2);
	}
}
