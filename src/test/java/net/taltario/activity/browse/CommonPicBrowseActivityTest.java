/*
 * Opens CommonPicBrowseActivity through its start helper with a list of picture URLs. It checks
 * the position counter as pages change, that a tap slides the edit bar out, and that in edit mode
 * delete asks first, acts on the dialog's choice, and finishes the screen once the list is empty.
 */
package net.taltario.activity.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.cn.taltario.ViewIds;

import java.util.ArrayList;
import java.util.Arrays;

import net.taltario.R;
import net.taltario.ServerTestCase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class CommonPicBrowseActivityTest extends ServerTestCase {

	private static CommonPicBrowseActivity open(boolean editMode, String... urls) {
		CommonPicBrowseActivity.start(RuntimeEnvironment.getApplication(), new ArrayList<String>(Arrays.asList(urls)), 0, editMode);
		return openStarted(CommonPicBrowseActivity.class);
	}

	@Test
	public void swipesCountsTogglesItsBarAndDeletesOnlyInEditModeAfterConfirming() throws Exception {
		// Not in edit mode, so the delete button stays hidden.
		CommonPicBrowseActivity viewer = open(false, "http://127.0.0.1/a.png", "http://127.0.0.1/b.png");
		assertEquals("1/2", viewer.numberText.getText().toString());
		assertEquals(View.GONE, viewer.deleteButton.getVisibility());
		((android.support.v4.view.ViewPager) viewer.findViewById(R.id.common_pic_browse_pager)).setCurrentItem(1);
		assertEquals("2/2", viewer.numberText.getText().toString());
		new PhotoTapListener(viewer.pagerAdapter).onViewTap(null, 0f, 0f);
		assertEquals(viewer.slideOutAnimation, viewer.editBar.getAnimation());

		CommonPicBrowseActivity editor = open(true, "file:///sdcard/only.png");
		editor.deleteButton.performClick();
		// Here dialogPositive leaves the picture in place and dialogNegative removes it; removing
		// the only picture finishes the screen.
		inDialog(ViewIds.dialogPositive).performClick();
		assertEquals(1, editor.picUrls.size());
		editor.deleteButton.performClick();
		inDialog(ViewIds.dialogNegative).performClick();
		assertTrue(editor.picUrls.isEmpty());
		assertTrue(editor.isFinishing());

		// the preview of nothing chosen yet
		assertEquals("1/0", open(false).numberText.getText().toString());
	}
}
