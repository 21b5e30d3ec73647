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
 * file, then uploads that file with its index once the background work returns.
 */
final class SavePhotoTask extends AsyncTask {

    final IndexPublishActivity activity;

    private String photoPath;

    private File file;

    private int photoIndex;

    public SavePhotoTask(IndexPublishActivity indexPublishActivity, String str, File file, int i) {
        this.activity = indexPublishActivity;
        this.photoPath = str;
        this.file = file;
        this.photoIndex = i;
    }

    // 压缩图片并保存为 PNG 文件
    private Void savePhoto() {
        Bitmap decodeSampledBitmap = IndexPublishActivity.decodeSampledBitmap(this.photoPath, this.activity.photoChooser.itemSize, this.activity.photoChooser.itemSize);
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(this.file);
            // PNG is lossless, so the quality value 100 does not change the output.
            decodeSampledBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            // Still null when the FileOutputStream constructor threw, so there is nothing to
            // close.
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
    protected final Object doInBackground(Object[] objArr) {
        return savePhoto();
    }

    @Override
    protected final void onPostExecute(Object obj) {
        // Runs on the UI thread after savePhoto returns, whatever happened to the write above.
        new RequestIndexPublishPhotoBox().request(this.file, this.photoIndex, this.activity.uploadHandler);
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }
}
