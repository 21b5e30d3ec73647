/*
 * Lets the user publish a post with a title, a description and photos, in the category given by
 * the intent's "extra" string. Publishing runs in two phases: onClick sends the text,
 * PublishResponseHandler stores the returned publishId and queues the chosen paths, then
 * uploadNext and PublishBaseResponseHandler upload images one at a time until the queue empties
 * and message 1 finishes the activity. Helper classes share state through package-private fields
 * such as photoChooser, pendingPaths, publishId and cameraPhotoFile.
 */
package net.taltario.activity.index;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.cn.taltario.http.JsonResponseHandler;
import com.cn.taltario.util.AppInfo;
import com.cn.taltario.util.ImageFileUtil;
import com.cn.taltario.util.MessageListener;
import com.cn.taltario.util.NetworkUtil;
import com.cn.taltario.util.WeakHandler;
import com.cn.taltario.view.ChooseDisplayImageView;
import com.cn.taltario.view.CommonProcessLoadingView;
import com.cn.taltario.view.ImageSelectListener;
import com.cn.taltario.view.TitleBarView;
import com.cn.taltario.view.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.taltario.BaseActivity;
import net.taltario.R;
import net.taltario.protocol.index.RequestIndexPublishBox;
import net.taltario.user.ListenerRegistry;
import net.taltario.user.OnIndexChangedListener;

public class IndexPublishActivity extends BaseActivity implements View.OnClickListener {
	TitleBarView titleBar;
	private EditText titleEdit;
	private EditText descriptionEdit;
	View addPhotoView;
	ChooseDisplayImageView photoChooser;
	CommonProcessLoadingView loadingView;
	private String category;
	/**
	 * Maps the category keys the intent may carry to display names for the title bar.
	 */
	private Map<String, String> categoryNames = new HashMap<String, String>();
	/**
	 * Set by CameraClickListener before the camera starts and read back for request code 2.
	 */
	File cameraPhotoFile;
	private OnIndexChangedListener imageRemoveListener;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_flea_market_publish);
		Intent data = getIntent();
		if (data != null) {
			category = data.getStringExtra("extra");
		}
		Resources res = getResources();
		categoryNames.put("flea_market", res.getString(R.string.menu_market));
		categoryNames.put("carpool", res.getString(R.string.menu_car_share));
		categoryNames.put("neighbors_home", res.getString(R.string.menu_neighbor));
		initTitleBar();
		initViews();
		imageRemoveListener = new PublishImageRemoveListener(this);
		ListenerRegistry registry = ListenerRegistry.getInstance();
		OnIndexChangedListener listener = this.imageRemoveListener;
		// The shared ListenerRegistry delivers index changes to this screen's chooser; the
		// contains check avoids a duplicate entry.
		if (listener != null && !registry.listeners.contains(listener)) {
			registry.listeners.add(listener);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ListenerRegistry registry = ListenerRegistry.getInstance();
		OnIndexChangedListener listener = this.imageRemoveListener;
		if (registry.listeners.contains(listener)) {
			registry.listeners.remove(listener);
		}
	}

	private void initTitleBar() {
		Resources res = getResources();
		titleBar = new TitleBarView(this);
		titleBar.backButton.setVisibility(View.VISIBLE);
		titleBar.backButton.setImageResource(R.drawable.common_back_icon_selector);
		titleBar.titleText.setText(res.getString(R.string.pulish) + categoryNames.get(category));
		titleBar.leftText.setText(R.string.pulish);
		titleBar.leftText.setTextColor(getResources().getColorStateList(R.color.common_bg_text_color));
		// The publish action starts disabled; FieldTextWatcher enables it once text is typed.
		titleBar.leftText.setEnabled(false);
		titleBar.leftText.setVisibility(View.VISIBLE);
		titleBar.leftText.setOnClickListener(this);
	}

	private void initViews() {
		titleEdit = (EditText) findViewById(R.id.flea_market_title);
		titleEdit.addTextChangedListener(new FieldTextWatcher(1));
		descriptionEdit = (EditText) findViewById(R.id.flea_market_descrp);
		descriptionEdit.addTextChangedListener(new FieldTextWatcher(2));
		addPhotoView = findViewById(R.id.flea_market_descrp_add_photo);
		addPhotoView.setOnClickListener(this);
		loadingView = (CommonProcessLoadingView) findViewById(R.id.flea_upload_loading);
		loadingView.setMessage(getString(R.string.flea_publishing));
		// Same id as addPhotoView, so both fields refer to one view.
		photoChooser = (ChooseDisplayImageView) findViewById(R.id.flea_market_descrp_add_photo);
		// photoListener already exists here, as field initializers run at construction, before
		// onCreate.
		photoChooser.listener = photoListener;
	}

	private class FieldTextWatcher implements TextWatcher {
		private int fieldId;
		
		public FieldTextWatcher(int fieldId) {
			this.fieldId = fieldId;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Only the field just edited counts: text in either enables publishing even if the
			// other is empty, and clearing either disables it; onClick still checks both.
			boolean enabled = false;
			switch (fieldId) {
			case 1:
				enabled = s.length() > 0;
				break;
			case 2:
				enabled = s.length() > 0;
				break;
			}
			titleBar.leftText.setEnabled(enabled);
		}
	}
	
	private JsonResponseHandler publishHandler = new PublishResponseHandler(this);
	JsonResponseHandler uploadHandler = new PublishBaseResponseHandler(this);
	private MessageListener messageHandler = new PublishMessageHandler(this);
	private WeakHandler handler = new WeakHandler(messageHandler);
	/**
	 * Zero until the text publish succeeds; a positive id makes a publish tap resume image
	 * uploads.
	 */
	int publishId;
	int filledFields = 0;
	List<String> pendingPaths = new ArrayList<String>();
	private ImageSelectListener photoListener = new PublishImageListener(this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 2:
				if (cameraPhotoFile != null) {
					String path = "file://" + cameraPhotoFile.getAbsolutePath();
					photoChooser.imagePaths.add(path);
					// the new thumbnail goes just before the add button
					photoChooser.addView(photoChooser.createImageView(path, false), photoChooser.getChildCount() - 1);
					if (photoChooser.imagePaths.size() == photoChooser.maxCount) {
						photoChooser.addButton.setVisibility(View.GONE);
					}
					photoChooser.invalidate();
				}
				break;
			default:
				// Any other request code is treated as a picker reply carrying a "pic" string
				// list; without one nothing changes.
				if (data == null || data.getStringArrayListExtra("pic") == null) {
					return;
				}
				photoChooser.addImages(data.getStringArrayListExtra("pic"));
				break;
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.titlebar_right_1:
			AppInfo.hideKeyboard(activity, addPhotoView);
			String title = titleEdit.getText().toString();
			String description = descriptionEdit.getText().toString();
			// A positive publishId means the text is already published, so only the pending
			// uploads resume and the fields are not checked again.
			if (publishId > 0) {
				uploadNext();
			} else if (!TextUtils.isEmpty(title) && title.length() >= 3) {
				if (title.length() > 40) {
					ToastUtil.showDefault(activity, getResources().getString(R.string.flea_title_too_long));
					return;
				}
				if (TextUtils.isEmpty(description)) {
					ToastUtil.showDefault(activity, getResources().getString(R.string.flea_descrp_can_not_empty));
				} else if (NetworkUtil.isNetworkAvailable(activity)) {
					// The loading view stays up until a reply or uploadNext hides it, and while it
					// is visible onKeyDown swallows back.
					loadingView.setVisibility(View.VISIBLE);
					new RequestIndexPublishBox().request(title, description, category, publishHandler);
				} else {
					ToastUtil.showDefault(activity, getResources().getString(R.string.common_net_error));
				}
			} else {
				ToastUtil.showDefault(activity, getResources().getString(R.string.flea_no_less_three_word));
			}
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			// Returning false without calling super keeps the first back press from closing the
			// screen during a publish.
			if (loadingView.getVisibility() == View.VISIBLE) {
				return false;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Decodes an image scaled down by a power of two, reading bounds first without pixels.
	 * Example: 4000x3000 with bounds 1000x1000 halves to 2000 and 1500, so the size becomes 2;
	 * then 1000 is not above 1000, so decoding uses 2, giving about 2000x1500.
	 */
	public static Bitmap decodeSampledBitmap(String imagePath, int reqWidth, int reqHeight) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imagePath, opts);
		int w = opts.outWidth, h = opts.outHeight;
		int inSampleSize = 1;
		String msg = w + ":" + h;
		if (w > reqWidth || h > reqHeight) {
			// keep doubling while the halved image is still larger than both bounds
			while (w / 2f / inSampleSize > reqWidth && h / 2f / inSampleSize > reqHeight) { 
				inSampleSize *= 2;
			}
			Log.d("Size", msg);
		}
		// Reset so the second decode returns pixels rather than only bounds.
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = inSampleSize;
		return BitmapFactory.decodeFile(imagePath, opts);
	}
	
	// uploads the first pending image; once none are left the publish is finished
	final void uploadNext() {
		// Without network the loop stops with the queue intact, so the next publish tap resumes at
		// the same image.
		if (!NetworkUtil.isNetworkAvailable(activity)) {
			hideLoading();
			ToastUtil.showDefault(activity, getResources().getString(R.string.common_net_error));
			return;
		}
		if (pendingPaths == null || pendingPaths.isEmpty()) {
			hideLoading();
			// Message 1 goes through WeakHandler to PublishMessageHandler, which finishes the
			// activity; this also covers a post with no photos.
			handler.sendEmptyMessage(1);
			return;
		}
		// The head stays queued while it uploads; PublishBaseResponseHandler removes it only on a
		// successful reply.
		String imagePath = pendingPaths.get(0).substring("file://".length()); 
		File file = ImageFileUtil.createImageFile();
		new SavePhotoTask(this, imagePath, file, publishId).execute();
	}

	final void hideLoading() {
		loadingView.setVisibility(View.GONE);
	}
}
