/*
 * Drives a business from the convenience list into its detail screen and checks both views of it.
 * The list is opened only after the session has a non-zero latitude. The first row's tap starts
 * the browse screen, and its DaZhongInfo feeds both the map marker and the embedded WebView. The
 * WebViewClient is then called by hand with finished URLs to drive the close button.
 */
package net.taltario.activity.convenient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.Marker;

import net.taltario.R;
import net.taltario.ServerTestCase;
import net.taltario.model.DaZhongInfo;
import net.taltario.user.UserSession;

import org.junit.Test;

public class DaZhongBrowseActivityTest extends ServerTestCase {

	@Test
	public void aBusinessShowsItsMarkerOnTheMapAndItsPage() throws Exception {
		// The wait comes first because the list is opened only once the session holds a location.
		waitFor(() -> UserSession.getInstance().location.latitude != 0);
		ConvenientDaZhongActivity list = ConvenientDaZhongActivityTest.open("快递");
		waitFor(() -> list.businesses.size() == 2);
		// A row built fresh by the adapter carries the same click handler as a displayed one, so
		// tapping its layout starts the detail screen.
		list.adapter.getView(0, null, list.listView.getRefreshableView()).findViewById(R.id.dazhong_list_item_ly).performClick();
		DaZhongBrowseActivity detail = openStarted(DaZhongBrowseActivity.class);
		DaZhongInfo business = detail.info;
		assertEquals("快递服务站", business.name);

		Marker marker = ((MapView) detail.findViewById(R.id.dazhong_map)).getMap().markers.get(0);
		assertEquals(business.name, marker.title);
		// The delta is zero: the marker must carry exactly the coordinates from the business info.
		assertEquals(business.latitude, marker.position.latitude, 0);
		assertEquals(business.longitude, marker.position.longitude, 0);
		assertTrue(marker.isInfoWindowShown());

		// The WebView has no id of its own here; it is the first child of the browse layout.
		WebView page = (WebView) ((ViewGroup) detail.findViewById(R.id.dazhong_browse_ly)).getChildAt(0);
		assertEquals(business.business_url, shadowOf(page).getLastLoadedUrl());
		// the close button shows on the business's own page only, and leaves
		shadowOf(page).getWebViewClient().onPageFinished(page, business.business_url + "/menu");
		assertEquals(View.GONE, detail.closeButton.getVisibility());
		shadowOf(page).getWebViewClient().onPageFinished(page, business.business_url);
		assertEquals(View.VISIBLE, detail.closeButton.getVisibility());
		detail.closeButton.performClick();
		assertTrue(detail.isFinishing());
	}
}
