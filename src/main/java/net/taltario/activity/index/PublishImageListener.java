/*
 * Handles taps in the publish screen's photo chooser, either offering a camera-or-album dialog or
 * opening the browser on the chosen images.
 */
package net.taltario.activity.index;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cn.taltario.util.AppInfo;
import com.cn.taltario.view.ImageSelectListener;
import com.cn.taltario.view.StyledDialog;
import com.cn.taltario.view.ToastUtil;

import net.taltario.R;
import net.taltario.activity.browse.CommonPicBrowseActivity;

final class PublishImageListener implements ImageSelectListener {
	final IndexPublishActivity activity;
	
	PublishImageListener(IndexPublishActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onImageClick(String path, int index) {
		// a null path means the add button was tapped
		if (path == null) {
			AppInfo.hideKeyboard(activity.activity, activity.addPhotoView);
			// Without a mounted SD card only a toast is shown and no dialog opens.
			if (!AppInfo.isSdCardMounted()) {
				ToastUtil.showDefault(activity.activity, activity.getResources().getString(R.string.common_sdcard_not_exist));
				return;
			}
			final StyledDialog dialog = new StyledDialog(activity, R.style.AlertDialog);
			LayoutInflater factory = LayoutInflater.from(activity);
			// The gender dialog layout is reused; its two rows are relabelled as camera and album.
			View view = factory.inflate(R.layout.dialog_user_gender, null);
			TextView camera = (TextView) view.findViewById(R.id.gender_man);
			TextView album = (TextView) view.findViewById(R.id.gender_woman);
			camera.setText(activity.getString(R.string.flea_take_photo_by_camera));
			album.setText(activity.getString(R.string.flea_take_photo_by_photos));
			// Each option gets the dialog so it can dismiss it before starting its own screen.
			camera.setOnClickListener(new CameraClickListener(activity, dialog));
			album.setOnClickListener(new PhotoPickClickListener(activity, dialog));
			dialog.setContentView(view);
			// Tapping outside the dialog closes it with no source chosen.
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();
		} else {
			// The browser receives the whole path list and the tapped index.
			CommonPicBrowseActivity.start(activity.activity, activity.photoChooser.imagePaths, index, true);
		}
	}
}
