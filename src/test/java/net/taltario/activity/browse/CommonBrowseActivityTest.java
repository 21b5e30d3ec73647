/*
 * Exercises CommonBrowseActivity through its three ways in and its action bar. startWithUrl,
 * startWithAd and a VIEW link each load a page with the xiaoqubao_common parameter appended, and
 * the loading view's dots advance during every page load. A post opened with showAction can be
 * shared, sends a user who is not logged in to log in, and after login comments through
 * UserCommonSubmitActivity and likes. The comment is read back from the server's feed data.
 */
package net.taltario.activity.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import com.cn.taltario.ViewIds;

import java.util.ArrayList;

import net.taltario.R;
import net.taltario.ServerTestCase;
import net.taltario.activity.user.UserCommonSubmitActivity;
import net.taltario.activity.user.UserLoginActivity;
import net.taltario.model.AdInfo;
import net.taltario.model.UserFunInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class CommonBrowseActivityTest extends ServerTestCase {

	private static CommonBrowseActivity open(Intent intent) {
		return open(CommonBrowseActivity.class, intent);
	}

	private static String loaded(CommonBrowseActivity browser) {
		// The URL last handed to the WebView, or null if none was loaded; the empty-link case
		// relies on that null.
		return shadowOf(browser.webView).getLastLoadedUrl();
	}

	@Test
	public void opensByUrlByBannerAndByLinkWithTheCommonParameters() throws Exception {
		CommonBrowseActivity.startWithUrl(RuntimeEnvironment.getApplication(), "http://i.portal.example/api/home/faq/", "FAQ");
		CommonBrowseActivity byUrl = open(started(CommonBrowseActivity.class));
		// A URL without a query gets "?" before the parameter, while the ad link below, which
		// already has one, gets "&".
		assertTrue(loaded(byUrl).startsWith("http://i.portal.example/api/home/faq/?xiaoqubao_common={"));
		assertEquals("FAQ", text(byUrl.findViewById(ViewIds.titleText)));

		AdInfo ad = new AdInfo();
		ad.title = "Market day";
		ad.link = "http://i.portal.example/api/home/page/?name=market_day";
		CommonBrowseActivity.startWithAd(RuntimeEnvironment.getApplication(), ad);
		CommonBrowseActivity byAd = open(started(CommonBrowseActivity.class));
		assertTrue(loaded(byAd).startsWith(ad.link + "&xiaoqubao_common="));
		assertEquals("Market day", text(byAd.findViewById(ViewIds.titleText)));

		// links in the app's dialogs point at the browser with the address as uid
		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("example.app://app_profile/?uid=www.example.org/a"));
		ResolveInfo handler = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
		// Resolving through the package manager checks the manifest's intent filter rather than
		// the activity's code.
		assertEquals(CommonBrowseActivity.class.getName(), handler.activityInfo.name);
		// only the app's own links: other apps and web pages cannot open it
		assertFalse(handler.activityInfo.exported);
		assertTrue(loaded(open(link)).startsWith("http://www.example.org/a?xiaoqubao_common="));
		// a link without an address opens an empty page
		assertEquals(null, loaded(open(new Intent(Intent.ACTION_VIEW, Uri.parse("example.app://app_profile/")))));
	}

	/** The loading dot lit over three frames of a page load. */
	private static String litDots(CommonBrowseActivity browser) {
		// Each dot's alpha is read, and a dot counts as lit only at full opacity, 1f.
		ViewGroup dots = (ViewGroup) browser.loadingView.findViewById(R.id.loading_dots);
		StringBuilder lit = new StringBuilder();
		for (int frame = 0; frame < 3; frame++) {
			// Frame 0 reads the state at once, and frames 1 and 2 each move the looper clock 500
			// ms on, so "012" means the lit dot moves one step every 500 ms.
			idle(frame == 0 ? 0 : 500);
			for (int i = 0; i < dots.getChildCount(); i++) {
				if (dots.getChildAt(i).getAlpha() == 1f) {
					lit.append(i);
				}
			}
		}
		return lit.toString();
	}

	@Test
	public void loadingDotsMoveOnEveryPageLoad() throws Exception {
		String url = "http://i.portal.example/api/home/faq/";
		CommonBrowseActivity.startWithUrl(RuntimeEnvironment.getApplication(), url, "FAQ");
		CommonBrowseActivity browser = open(started(CommonBrowseActivity.class));
		WebViewClient client = shadowOf(browser.webView).getWebViewClient();
		// Two loads in a row check that a finished load leaves the dots able to run again: each
		// start must light 0, then 1, then 2.
		for (int load = 0; load < 2; load++) {
			client.onPageStarted(browser.webView, url, null);
			assertEquals("012", litDots(browser));
			client.onPageFinished(browser.webView, url);
		}
	}

	@Test
	public void postActionsShareAskForLoginThenCommentAndLike() throws Exception {
		UserFunInfo post = new UserFunInfo();
		post.id = 2;
		post.feedType = "flea_market";
		post.descp = "White shelf";
		post.detailUrl = "http://i.portal.example/api/home/post/?id=2";
		post.images = new ArrayList<String>();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonBrowseActivity.class)
				.putExtra("indexDynamicInfo", post).putExtra("showAction", true);
		CommonBrowseActivity browser = open(intent);
		assertTrue(loaded(browser).startsWith(post.detailUrl + "&xiaoqubao_common="));

		browser.findViewById(R.id.browse_action_share).performClick();
		// The share starts a chooser whose wrapped EXTRA_INTENT is the send intent, with the
		// post's link in its text.
		Intent send = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(post.detailUrl));
		browser.findViewById(R.id.browse_action_comment).performClick();
		// Without a login, both comment and like lead to UserLoginActivity.
		started(UserLoginActivity.class);
		browser.findViewById(R.id.browse_action_support).performClick();
		started(UserLoginActivity.class);

		login();
		browser.findViewById(R.id.browse_action_comment).performClick();
		UserCommonSubmitActivity submit = openStarted(UserCommonSubmitActivity.class);
		TextView send2 = (TextView) submit.findViewById(R.id.titlebar_right_1);
		// The send button is not clickable until the comment field has text.
		assertFalse(send2.isClickable());
		((EditText) submit.findViewById(R.id.user_edit_introduce)).setText("Still available?");
		assertTrue(send2.isClickable());
		send2.performClick();
		// The submit screen finishes once the comment is sent; the server's stored post then lists
		// it as its first comment.
		waitFor(submit::isFinishing);
		assertEquals(submit.getString(R.string.user_comment_success), toast());
		assertEquals("Still available?", server.feedApi.post(2).getAsJsonArray("comments").get(0)
				.getAsJsonObject().get("content").getAsString());

		browser.findViewById(R.id.browse_action_support).performClick();
		waitFor(() -> browser.findViewById(R.id.browse_action_support_iv).isSelected());
		// After the like, the icon is selected and the like button is disabled.
		assertFalse(browser.findViewById(R.id.browse_action_support).isEnabled());
		browser.finish();
		assertEquals(2, shadowOf(browser).getResultCode());
	}
}
