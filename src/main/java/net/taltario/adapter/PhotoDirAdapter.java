/*
 * List adapter for photo directories. Each row shows a thumbnail loaded through the shared
 * ImageLoader, the directory name, a photo count and a checkbox marking the chosen directory.
 * Views are held in a PhotoDirHolder set as the row's tag and are reused whenever convertView is
 * given.
 */
package net.taltario.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import net.taltario.R;
import net.taltario.model.ImageDirBean;

/**
 * 照片选择
 * 
 */
public final class PhotoDirAdapter extends BaseAdapter {

  private LayoutInflater inflater;
  private DisplayImageOptions displayOptions;

  /**
   * Index of the chosen directory, starting at the first row. Only rows drawn after it changes
   * show the new check.
   */
  public int selectedPosition = 0;
  private ArrayList<ImageDirBean> dirs;

  public PhotoDirAdapter(Context context, ArrayList<ImageDirBean> dirs,
      DisplayImageOptions displayOptions) {
    this.dirs = dirs;
    this.displayOptions = displayOptions;
    inflater = LayoutInflater.from(context);
  }

  @Override
  public final int getCount() {
    return dirs == null ? 0 : dirs.size();
  }

  @Override
  public final Object getItem(final int position) {
    return dirs.get(position);
  }

  @Override
  public final long getItemId(final int position) {
    return position;
  }

  @Override
  public final View getView(final int position, View convertView,
      final ViewGroup parent) {
    PhotoDirHolder holder;
    if (convertView == null) {
      holder = new PhotoDirHolder(this);
      // Inflating against parent without attaching gives the row the list's layout params.
      convertView = inflater.inflate(R.layout.adapter_photo_list_dir, parent,
          false);
      holder.thumb = (ImageView) convertView
          .findViewById(R.id.adapter_photo_list_dir_thuml);
      holder.checkBox = (CheckBox) convertView
          .findViewById(R.id.adapter_photo_list_dir_checkbox);
      holder.nameView = (TextView) convertView
          .findViewById(R.id.adapter_photo_list_dir_name);
      holder.countView = (TextView) convertView
          .findViewById(R.id.adapter_photo_list_dir_photos_num);
      convertView.setTag(holder);
    } else {
      holder = (PhotoDirHolder) convertView.getTag();
    }
    ImageDirBean imageDir = dirs.get(position);
    ImageLoader.getInstance().displayImage(imageDir.picUrl, holder.thumb,
        displayOptions);
    holder.nameView.setText(imageDir.dirName);
    // The entry whose name equals the all-photos string resource hides its count. Any other entry
    // shows fileNum followed by 张, so 12 gives 12张.
    if (imageDir.dirName.equals(convertView.getResources().getString(
        R.string.flea_all_photos))) {
      holder.countView.setVisibility(View.GONE);
    } else {
      holder.countView.setVisibility(View.VISIBLE);
      holder.countView.setText(imageDir.fileNum + "张");
    }
    // Only the row at selectedPosition is checked, and a recycled row is reset here.
    holder.checkBox.setChecked(selectedPosition == position);

    return convertView;
  }
}
