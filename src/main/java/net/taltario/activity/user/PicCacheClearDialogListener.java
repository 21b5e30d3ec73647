/*
 * Handles the confirm button of the dialog that clears picture caches. It empties the activity's
 * image loader disc cache, deletes the files that PicCacheFileFilter accepts in the tmp folder of
 * external storage, then closes the dialog and shows a success toast.
 */
package net.taltario.activity.user;

import android.content.DialogInterface;
import android.os.Environment;

import com.cn.taltario.util.PicCacheFileFilter;
import com.cn.taltario.view.ToastUtil;

import java.io.File;

import net.taltario.R;

final class PicCacheClearDialogListener  implements DialogInterface.OnClickListener{

	public PicCacheClearDialogListener(UserCommonSettingActivity activity) {
		
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		this.activity.imageLoader.clearDiscCache();
		String picPath = Environment.getExternalStorageDirectory().getPath() + "/tmp";
		File dir = new File(picPath);
		if (dir.exists()){
			
			File [] pics = dir.listFiles(new PicCacheFileFilter());
			// listFiles gives null when the folder can't be read, so in that case the loop is
			// skipped.
			if (pics != null){
				for (File f:pics){
					f.delete();
				}
			}
		}
		
		
		// The success toast appears even if some deletes returned false.
		this.activity.dismissConfirmDialog();
		ToastUtil.showDefault(this.activity, this.activity.getString(R.string.user_setting_clean_pic_cache_succ));
	}
	
	private final UserCommonSettingActivity activity;

}
