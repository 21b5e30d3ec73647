/*
 * Downloads an app update and hands it to the installer. start puts the download address into the
 * launch intent. onCreate reads that address, sets up the title bar and progress views, makes sure
 * the target file exists, and then starts a UserVersionDownloadTask bound to this activity. The
 * static helpers act on a given instance through its task and apkFile.
 */
package net.taltario.activity.user;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.cn.taltario.view.SpringProgressView;
import com.cn.taltario.view.TitleBarView;

import java.io.File;
import java.io.IOException;

import net.taltario.BaseActivity;
import net.taltario.R;
import net.taltario.application.InitApplication;

/**
 * 版本检测，升级
 */
public class UserVersionUpdateActivity extends BaseActivity {
	
	private TitleBarView headerBar;
	
	String downloadUrl;//下载更新的地址

	SpringProgressView progressView;//进度条
	
	TextView percentText;

	File apkFile;//下载更新的文件
	
	UserVersionDownloadTask downloadTask;//下载任务

	/**
	 * FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a context that is not an
	 * activity. The address travels under the "mDownloadUrl" extra, which onCreate reads.
	 */
	public static void start(Context context, String downloadUrl) {
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClass(InitApplication.getInstance(), UserVersionUpdateActivity.class);
		intent.putExtra("mDownloadUrl", downloadUrl);
		context.startActivity(intent);
	}

	static void cancelDownload(UserVersionUpdateActivity activity) {
		// Does nothing while no task has been created.
		if (activity.downloadTask != null) {
			activity.downloadTask.cancel(true);
		}
	}

	static void installApk(UserVersionUpdateActivity activity) {
		// Relies on apkFile having been set in onCreate; the package-archive MIME type directs the
		// view intent to the system installer.
		Uri uri = Uri.fromFile(activity.apkFile);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		activity.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_version_update);
		Intent intent = getIntent();
		if(intent!=null) {
			downloadUrl = intent.getStringExtra("mDownloadUrl");
		}
		headerBar = new TitleBarView(activity);
		headerBar .backButton.setVisibility(View.VISIBLE);
		headerBar.backButton.setImageResource(R.drawable.common_back_icon_selector);
		headerBar.backButton.setOnClickListener(new UserVersionUpdateClickListener(this));
		headerBar.titleText.setText(getString(R.string.user_setting_about_version));
		
		//进度条
		progressView=(SpringProgressView) findViewById(R.id.version_update_progress_view);
		//百分比
		percentText=(TextView) findViewById(R.id.process_percent);
		
		//文件目录
		String apkPath = Environment.getExternalStorageDirectory().getPath() + "/tmp/update.apk";
		apkFile = new File(apkPath);
		// A missing parent directory and an empty file are created up front, so apkFile names an
		// existing file at a fixed path; a file already there is kept as it is.
		if (!apkFile.exists()) {
			apkFile.getParentFile().mkdirs();
			try {
				apkFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		// The task is created last, so the fields it can reach through this activity are already
		// set.
		downloadTask = new UserVersionDownloadTask(this);
		//开始下载
		downloadTask.execute();
}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

}
