/*
 * Exercises publishing a flea-market post: the text checks on the send button, then adding
 * pictures from the album and the camera, then removing one through the picture browser. The
 * screen validates the title and description first, collects picture paths in its photoChooser,
 * and on success finishes with a result code. A second case breaks the network mid-publish and
 * shows that the next tap finishes the same post rather than starting over.
 */
package net.taltario.activity.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import net.taltario.R;
import net.taltario.ServerTestCase;
import net.taltario.activity.browse.CommonPicBrowseActivity;
import net.taltario.activity.browse.CommonPicChooseActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

public class IndexPublishActivityTest extends ServerTestCase {

	/**
	 * Writes a blank 40 by 30 RGB PNG, creating the parent folders first, so the screen gets a
	 * real, readable image file.
	 */
	private static File picture(File file) throws Exception {
		file.getParentFile().mkdirs();
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file);
		return file;
	}

	/** Taps the add slot and picks camera (gender_man) or album (gender_woman) in the dialog. */
	private static ShadowActivity.IntentForResult addFrom(IndexPublishActivity publish, int source) {
		// Index imagePaths.size(), one past the last picture, is the add slot. A lower index is an
		// existing thumbnail, as the edit-mode browse below shows.
		publish.photoChooser.listener.onImageClick(null, publish.photoChooser.imagePaths.size());
		inDialog(source).performClick();
		// Returns the start-for-result made by the chosen dialog button, so the caller can answer
		// it with receiveResult.
		return shadowOf(publish).getNextStartedActivityForResult();
	}

	@Test
	public void checksTextAddsAndRemovesPicturesThenPostsTextAndEachPicture() throws Exception {
		login();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), IndexPublishActivity.class).putExtra("extra", "flea_market");
		IndexPublishActivity publish = open(IndexPublishActivity.class, intent);
		EditText title = (EditText) publish.findViewById(R.id.flea_market_title);
		EditText description = (EditText) publish.findViewById(R.id.flea_market_descrp);
		// The send button stays disabled until both the title and the description have text.
		assertFalse(publish.titleBar.leftText.isEnabled());
		// The checks run in order, each as a toast without sending: two characters fail the
		// three-character minimum, 41 characters fail the length cap, and an empty description
		// fails last.
		title.setText("ab");
		description.setText("Pram");
		assertTrue(publish.titleBar.leftText.isEnabled());
		publish.titleBar.leftText.performClick();
		assertEquals(publish.getString(R.string.flea_no_less_three_word), toast());
		title.setText("12345678901234567890123456789012345678901");
		publish.titleBar.leftText.performClick();
		assertEquals(publish.getString(R.string.flea_title_too_long), toast());
		title.setText("Baby pram");
		description.setText("");
		publish.titleBar.leftText.performClick();
		assertEquals(publish.getString(R.string.flea_descrp_can_not_empty), toast());

		ShadowActivity.IntentForResult album = addFrom(publish, R.id.gender_woman);
		assertEquals(CommonPicChooseActivity.class.getName(), album.intent.getComponent().getClassName());
		assertEquals(publish.photoChooser.maxCount, album.intent.getIntExtra("max", 0));
		File dir = RuntimeEnvironment.getApplication().getCacheDir();
		ArrayList<String> chosen = new ArrayList<String>();
		chosen.add("file://" + picture(new File(dir, "a.png")).getPath());
		chosen.add("file://" + picture(new File(dir, "b.png")).getPath());
		shadowOf(publish).receiveResult(album.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("pic", chosen));
		ShadowActivity.IntentForResult camera = addFrom(publish, R.id.gender_man);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// The camera result carries no data, and the screen reads the file it named in
		// cameraPhotoFile, so the picture is written there before answering.
		picture(publish.cameraPhotoFile);
		shadowOf(publish).receiveResult(camera.intent, Activity.RESULT_OK, null);
		// Two album picks plus one camera shot give three paths.
		assertEquals(3, publish.photoChooser.imagePaths.size());

		// a thumbnail opens the picture browser in edit mode, whose delete removes it here
		publish.photoChooser.listener.onImageClick(chosen.get(0), 0);
		Intent browse = started(CommonPicBrowseActivity.class);
		assertTrue(browse.getBooleanExtra("isEditMode", false));
		// as between processes, the browser gets its own copy of the list
		Parcel parcel = Parcel.obtain();
		browse.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		// Because the browser works on an unshared copy, the drop to two paths below cannot come
		// from the browser editing this screen's list directly.
		CommonPicBrowseActivity browser = open(CommonPicBrowseActivity.class, Intent.CREATOR.createFromParcel(parcel));
		browser.findViewById(R.id.common_pic_browse_edit_delete_btn).performClick();
		// In this dialog the negative button is the one that confirms the delete.
		inDialog(com.cn.taltario.ViewIds.dialogNegative).performClick();
		assertEquals(2, publish.photoChooser.imagePaths.size());
		// The child count stays one above the path count, which fits the add slot opened at index
		// imagePaths.size().
		assertEquals(3, publish.photoChooser.getChildCount());

		description.setText("Folds flat, with rain cover");
		publish.titleBar.leftText.performClick();
		waitFor(publish::isFinishing);
		// On success the screen finishes with result 1011.
		assertEquals(1011, shadowOf(publish).getResultCode());
		assertEquals(publish.getString(R.string.flea_publish_success), toast());
		// The progress message stops at "2/2", one step per remaining picture.
		assertEquals("2/2", text(publish.loadingView.findViewById(com.cn.taltario.IdResources.processMessage)));
		// The stored post has the title and only the two kept pictures, not the deleted third.
		JsonObject post = server.feedApi.post(8);
		assertEquals("Baby pram", post.get("title").getAsString());
		assertEquals(2, post.getAsJsonArray("pictures").size());
	}

	@Test
	public void aPostAnsweredOfflineStopsLoadingAndTheNextTapSendsItsPicture() throws Exception {
		login();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), IndexPublishActivity.class).putExtra("extra", "flea_market");
		IndexPublishActivity publish = open(IndexPublishActivity.class, intent);
		((EditText) publish.findViewById(R.id.flea_market_title)).setText("Baby pram");
		((EditText) publish.findViewById(R.id.flea_market_descrp)).setText("Pram");
		ArrayList<String> chosen = new ArrayList<String>();
		chosen.add("file://" + picture(new File(RuntimeEnvironment.getApplication().getCacheDir(), "a.png")).getPath());
		ShadowActivity.IntentForResult album = addFrom(publish, R.id.gender_woman);
		shadowOf(publish).receiveResult(album.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("pic", chosen));
		publish.titleBar.leftText.performClick();
		// The network drops right after the tap. The wait for publishId shows the post itself got
		// an id, and the hidden loading view shows that the attempt then stopped.
		online(false);
		waitFor(() -> publish.publishId > 0);
		assertEquals(View.GONE, publish.loadingView.getVisibility());
		online(true);
		publish.titleBar.leftText.performClick();
		waitFor(publish::isFinishing);
		// After the second tap, online, the post whose id the first attempt kept holds one
		// picture, so the retry adds to that post.
		assertEquals(1, server.feedApi.post(publish.publishId).getAsJsonArray("pictures").size());
	}
}
