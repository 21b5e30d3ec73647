/*
 * Turns a chosen photo into an uploaded file in two phases. doInBackground runs savePhoto off the
 * main thread to write the scaled PNG into the given file. onPostExecute then runs on the main
 * thread and passes that same file and post id to the upload request, so the upload starts only
 * after the write attempt has finished. The activity's uploadHandler receives the upload result.
 */
package net.taltario.activity.index;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import net.taltario.protocol.index.RequestIndexPublishPhotoBox;

/**
 * Decodes the chosen photo downsampled to the chooser's size, writes it as a PNG to the given
 * file, then uploads that file under the post's id once the background work returns.
 */
final class SavePhotoTask extends AsyncTask {

    final IndexPublishActivity activity;

    private String photoPath;

    private File file;

    private int publishId;

    public SavePhotoTask(IndexPublishActivity activity, String photoPath, File file, int publishId) {
        this.activity = activity;
        this.photoPath = photoPath;
        this.file = file;
        this.publishId = publishId;
    }

    // 压缩图片并保存为 PNG 文件
    private Void savePhoto() {
        // The same itemSize is passed as both target width and height, so the photo is sampled
        // against a square bound.
        Bitmap bitmap = IndexPublishActivity.decodeSampledBitmap(this.photoPath, this.activity.photoChooser.itemSize, this.activity.photoChooser.itemSize);
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(this.file);
            // PNG is lossless, so the quality value of 100 is ignored by Bitmap.compress.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            // The stream is still null when the FileOutputStream constructor threw, so close is
            // attempted only on a stream that was opened.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return savePhoto();
    }

    @Override
    protected final void onPostExecute(Object result) {
        new RequestIndexPublishPhotoBox().request(this.file, this.publishId, this.activity.uploadHandler);
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }
}
