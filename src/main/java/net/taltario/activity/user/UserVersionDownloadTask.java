/*
 * Downloads the update package on a background thread into the activity's apkFile, publishing the
 * byte count after each chunk. The UI thread moves the progress view and the percent text. When
 * the task completes it shows success, finishes the activity and starts installing the package.
 * When it is cancelled, by an IO error or from outside, it shows a failure toast and finishes.
 */
package net.taltario.activity.user;

import android.os.AsyncTask;

import com.cn.taltario.view.SpringProgressView;
import com.cn.taltario.view.ToastUtil;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import net.taltario.R;

final class UserVersionDownloadTask extends AsyncTask<String, Float, String>{

	public UserVersionDownloadTask(UserVersionUpdateActivity activity) {
		
		this.activity = activity;
	}

	@Override
	protected String doInBackground(String... params) {
		// The return value is unused, so onPostExecute always receives null.
		downloadFile();
		return null;
	}
	
	@Override
    protected void onProgressUpdate(Float... progress) {
        super.onProgressUpdate(progress);
        SpringProgressView view = this.activity.progressView;
        float value = progress[0];
        // the shown progress never goes past the maximum
        view.currentProgress = value > view.maxProgress ? view.maxProgress : value;
        view.invalidate();
        // Percent is downloaded divided by contentLength, both floats, times 100 and then
        // truncated: 512 of 2048 bytes gives 0.25, shown as 25%.
        this.activity.percentText.setText("" + ((int)((this.downloaded/this.contentLength) * 100)) + "%");
    }
	
	 @Override
     protected void onCancelled() {
         super.onCancelled();
         // AsyncTask calls onCancelled instead of onPostExecute once cancel was called, so a
         // failed download never reaches the install step.
         ToastUtil.showDefault(activity.activity, activity.getString(R.string.download_fail));
         activity.finish();
     }
	 
	 @Override
	    protected void onPostExecute(String result) {
	        super.onPostExecute(result);
	        activity.percentText.setText(activity.getString(R.string.download_success));
	        activity.finish();
	        // Install is started after finish, from the activity reference this task holds.
	        UserVersionUpdateActivity.installApk(activity);
	    }
	 
	 private String downloadFile() {
	        try {
	            url = new URL(this.activity.downloadUrl);
	            connection = url.openConnection();
	            // The content length becomes the progress maximum, so progress values are byte
	            // counts.
	            contentLength = connection.getContentLength();
	            downloaded = 0;
	            // This runs on the background thread and sets the view's maximum before any
	            // progress is published.
	            activity.progressView.maxProgress = contentLength;
	            InputStream input = connection.getInputStream();
	            // Passing false overwrites any earlier file instead of appending to it.
	            OutputStream output = new FileOutputStream(this.activity.apkFile, false);
	            byte[] buffer = new byte[1024];
	            int length;
	            while ((length = input.read(buffer)) != -1) {
	                output.write(buffer, 0, length);
	                downloaded += length;
	                // The cumulative byte count is published, and onProgressUpdate receives it as
	                // progress[0].
	                publishProgress(downloaded);
	            }
	            output.flush();
	            output.close();
	            input.close();
	        } catch (IOException e) {
	            e.printStackTrace();
	            // Cancelling here makes the completion go to onCancelled, which reports the
	            // failure.
	            cancel(false);
	        }
	        return null;
	    }
	 
	 private URL url;
	    private float contentLength;
	    private float downloaded;
	    private URLConnection connection;

	private final UserVersionUpdateActivity activity;
}
