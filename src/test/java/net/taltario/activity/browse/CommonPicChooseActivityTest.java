/*
 * Runs CommonPicChooseActivity against the Media content provider registered for the media
 * authority, which serves an in-memory images table seeded by picture(). The test checks that the
 * chooser lists the non-empty pictures with the last one added first, groups them into an
 * all-pictures entry plus one entry per folder, and refuses picks beyond the caller's limit of
 * two. It also checks that picking a folder narrows the grid, and that the selection is previewed
 * and handed back as the result.
 */
package net.taltario.activity.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.taltario.ViewIds;

import net.taltario.R;
import net.taltario.ServerTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class CommonPicChooseActivityTest extends ServerTestCase {

	/** The device's picture table, as the media provider answers it. */
	public static class Media extends ContentProvider {
		/**
		 * The database is created in memory in onCreate, so each test's provider starts with an
		 * empty table.
		 */
		private SQLiteDatabase db;

		@Override
		public boolean onCreate() {
			db = SQLiteDatabase.create(null);
			db.execSQL("create table images (_id integer primary key, datetaken integer, _data text, bucket_id text,"
					+ " bucket_display_name text, _display_name text, _size integer)");
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// The URI is ignored, and the caller's projection, selection and sort order go
			// straight to the table, so the chooser's own query decides filtering and order.
			return db.query("images", projection, selection, args, null, null, order);
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// The new row id is appended to the given URI, which is the form a provider's insert
			// returns.
			return ContentUris.withAppendedId(uri, db.insert("images", null, values));
		}

		@Override
		public String getType(Uri uri) {
			return "image/*";
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	private static void picture(String folder, String path, long size) {
		ContentValues values = new ContentValues();
		values.put("bucket_display_name", folder);
		values.put("_data", path);
		values.put("_size", size);
		// Every picture gets the same datetaken, so the date label the test expects is the same
		// for all of them.
		values.put("datetaken", 1718000000000L);
		RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
	}

	private static View cell(CommonPicChooseActivity chooser, int position, int id) {
		GridView grid = (GridView) chooser.findViewById(R.id.photo_choose_gridview);
		// Builds a fresh cell from the adapter, so it reflects the adapter's current selection
		// state.
		return chooser.photoAdapter.getView(position, null, grid).findViewById(id);
	}

	@Test
	public void listsPicturesNewestFirstUpToTheLimitByFolderThenPreviewsAndHandsTheChoiceBack() throws Exception {
		// Registers Media for the media authority, so MediaStore image URIs given to the content
		// resolver reach it.
		Robolectric.setupContentProvider(Media.class, "media");
		picture("Camera", "/sdcard/DCIM/a.jpg", 100);
		picture("Download", "/sdcard/Download/b.jpg", 200);
		picture("Camera", "/sdcard/DCIM/c.jpg", 300);
		// A size of 0 marks the picture the chooser must leave out: four rows go in and three
		// pictures come out.
		picture("Camera", "/sdcard/DCIM/empty.jpg", 0);
		Activity caller = open(Activity.class, null);
		// Started for a result from a plain activity, with 2 as the most pictures that may be
		// picked.
		CommonPicChooseActivity.start(caller, 2);
		CommonPicChooseActivity chooser = open(CommonPicChooseActivity.class, shadowOf(caller).getNextStartedActivityForResult().intent);
		// Loading is asynchronous; three folder entries mean all pictures, Camera and Download.
		waitFor(() -> chooser.imageDirs.size() == 3);
		assertEquals(3, chooser.allImages.size());
		assertEquals("file:///sdcard/DCIM/c.jpg", chooser.allImages.get(0).uri);
		assertEquals("2024/06", chooser.allImages.get(0).date);
		assertEquals(chooser.getString(R.string.flea_all_photos), chooser.imageDirs.get(0).dirName);
		assertEquals("file:///sdcard/DCIM/c.jpg", chooser.imageDirs.get(0).picUrl);
		// Camera holds two pictures once the empty one is left out.
		assertEquals(2, chooser.imageDirs.get(1).fileNum);
		assertEquals("Download", chooser.imageDirs.get(2).dirName);

		cell(chooser, 0, R.id.adapter_photo_choose_checkbox).performClick();
		cell(chooser, 1, R.id.adapter_photo_choose_checkbox).performClick();
		TextView finish = (TextView) chooser.findViewById(ViewIds.titleLeftText);
		assertEquals(chooser.getString(R.string.finish) + "(2/2)", finish.getText().toString());
		assertEquals(View.VISIBLE, cell(chooser, 1, R.id.adapter_photo_choose_layer).getVisibility());
		// With two already chosen, a touch on a third checkbox is consumed and only shows the
		// limit toast.
		assertTrue(cell(chooser, 2, R.id.adapter_photo_choose_checkbox).dispatchTouchEvent(
				MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0)));
		assertEquals("不能超过2张!", toast());

		chooser.dirButton.performClick();
		ListView folders = (ListView) chooser.findViewById(R.id.photo_choose_dir_list_view);
		// Position 2 is the Download entry, so the grid narrows to its single picture.
		folders.performItemClick(null, 2, 2);
		assertEquals(1, chooser.allImages.size());
		assertEquals("Download", chooser.dirButton.getText().toString());

		chooser.findViewById(R.id.photo_choose_preview).performClick();
		// The preview gets both chosen pictures, even though only one of them is in the folder now
		// shown.
		assertEquals(2, started(CommonPicBrowseActivity.class).getStringArrayListExtra("picUrls").size());
		finish.performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
		assertEquals("file:///sdcard/DCIM/c.jpg", shadowOf(chooser).getResultIntent().getStringArrayListExtra("pic").get(0));
	}
}
