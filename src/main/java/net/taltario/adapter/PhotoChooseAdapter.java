/*
 * Grid adapter for picking photos. selectedUris is the caller's selection list and is changed in
 * place. getView sets each cell's checkbox and overlay from it, PhotoChooseTouchListener stops new
 * picks at maxCount, and PhotoChooseClickListener adds or removes the URI and notifies the
 * SelectionChangeListener. Taps on the image go to the caller's itemClickListener, which can read
 * the cell position from the image tag.
 */
package net.taltario.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import net.taltario.R;
import net.taltario.model.ImageBean;

public final class PhotoChooseAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	/**
	 * Package-private fields let the cell listeners reach the photos, selection, callback and
	 * limit.
	 */
	ArrayList<ImageBean> photos;
	SelectionChangeListener selectionListener;
	private View.OnClickListener itemClickListener;
	private Context context;
	ArrayList<String> selectedUris;
	int maxCount;

	public PhotoChooseAdapter(Context context,
			ArrayList<ImageBean> photos,
			ImageLoader imageLoader, DisplayImageOptions displayOptions,
			ArrayList<String> selectedUris,
			SelectionChangeListener selectionListener,
			View.OnClickListener itemClickListener, int maxCount) {
		this.photos = photos;
		this.imageLoader = imageLoader;
		this.displayOptions = displayOptions;
		inflater = LayoutInflater.from(context);
		this.selectedUris = selectedUris;
		this.selectionListener = selectionListener;
		this.maxCount = maxCount;
		this.context = context;
		this.itemClickListener = itemClickListener;
	}

	@Override
	public final int getCount() {
		return photos == null ? 0 : photos.size();
	}

	@Override
	public final Object getItem(int position) {
		return photos.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// Cells are identified by position.
		return position;
	}

	@Override
	public final View getView(final int position, View convertView,
			final ViewGroup parent) {
		PhotoChooseHolder holder;
		// The holder is set as the tag at inflation, so only a null convertView needs a new
		// layout.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_photo_choose, null);
			holder = new PhotoChooseHolder(this);
			holder.image = (ImageView) convertView
					.findViewById(R.id.adapter_photo_choose_img);
			holder.layer = convertView
					.findViewById(R.id.adapter_photo_choose_layer);
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.adapter_photo_choose_checkbox);
			convertView.setTag(holder);
		} else {
			holder = (PhotoChooseHolder) convertView.getTag();
		}
		ImageBean imageBean = photos.get(position);
		String uri = imageBean.uri;
		imageLoader.displayImage(uri, holder.image, displayOptions);
		holder.checkBox.setVisibility(View.VISIBLE);
		// The check state comes from selectedUris, not from the recycled cell, so a reused cell
		// drops its previous photo's state.
		holder.checkBox.setChecked(isSelected(photos.get(position).uri));
		holder.layer.setVisibility(holder.checkBox.isChecked() ? View.VISIBLE : View.GONE);
		// Both listeners are rebuilt on each call so they refer to this cell's position and
		// holder.
		holder.checkBox
				.setOnTouchListener(new PhotoChooseTouchListener(this,holder));
		holder.checkBox
				.setOnClickListener(new PhotoChooseClickListener(this,holder, position));
		holder.image.setOnClickListener(itemClickListener);
		// This position tag is how itemClickListener tells which photo was tapped.
		holder.image.setTag(position);
		return convertView;
	}

	/**
	 * Scans selectedUris in order, comparing with contentEquals. An empty list gives false.
	 */
	private boolean isSelected(String uri) {
		for (String selected : selectedUris) {
			if (selected.contentEquals(uri)) {
				return true;
			}
		}
		return false;
	}

	
}
