/*
 * Makes uniquely named jpg files in the external tmp folder, maps gallery or camera Uris to file
 * paths, and writes bitmaps to disk. createCameraFile and saveBitmapToFile both get their file
 * from createImageFile.
 */
package com.cn.taltario.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Picture files in the external "tmp" folder (the one the picture-cache cleanup empties).
 */
public final class ImageFileUtil {
	/**
	 * Appended after the millisecond time stamp so two calls in the same millisecond still get
	 * different names. It is only changed under the class lock of createImageFile.
	 */
	private static int sequence = 0;

	/** A new, not yet existing jpg file in the cache folder. */
	public static synchronized File createImageFile() {
		File dir = new File(Environment.getExternalStorageDirectory(), "tmp");
		dir.mkdirs();
		File file;
		// Loops until the name is free, so an existing file is never returned. The file itself is
		// not created here.
		do {
			file = new File(dir, "IMG_" + System.currentTimeMillis() + "_" + (sequence++) + ".jpg");
		} while (file.exists());
		return file;
	}

	public static File createCameraFile() {
		return createImageFile();
	}

	/** The file path of a file: or content: Uri, or null. */
	public static String getPathFromUri(Context context, Uri uri) {
		if (null == uri) {
			return null;
		}
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		Cursor cursor = null;
		try {
			// Asks only for the DATA column. No row gives null, and any exception from the query
			// is printed and also gives null.
			cursor = context.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
			if (null != cursor && cursor.moveToFirst()) {
				return cursor.getString(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}
		return null;
	}

	/** Writes the bitmap as a jpg into a new cache file; null if it cannot. */
	public static File saveBitmapToFile(Bitmap bitmap) {
		if (null == bitmap) {
			return null;
		}
		File file = createImageFile();
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			// Writes JPEG at quality 90 of 100. The stream is closed in finally whether or not
			// writing succeeds.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			return file;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (null != out) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
