package net.taltario.activity.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.cn.taltario.ViewIds;

import java.util.ArrayList;

import net.taltario.R;
import net.taltario.ServerTestCase;
import net.taltario.activity.shopmall.Shop;
import net.taltario.activity.user.UserCommonSubmitActivity;
import net.taltario.activity.user.UserLoginActivity;
import net.taltario.model.AdInfo;
import net.taltario.model.UserFunInfo;
import net.taltario.user.UserSession;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class CommonBrowseActivityTest extends ServerTestCase {

	private static CommonBrowseActivity open(Intent intent) {
		return Robolectric.buildActivity(CommonBrowseActivity.class, intent).setup().get();
	}

	private static String loaded(CommonBrowseActivity browser) {
		return shadowOf(browser.webView).getLastLoadedUrl();
	}

	@Test
	public void opensByUrlByBannerAndByLinkWithTheCommonParameters() throws Exception {
		CommonBrowseActivity.startWithUrl(RuntimeEnvironment.getApplication(), "http://i.portal.example/api/home/faq/", "FAQ");
		CommonBrowseActivity byUrl = open(Shop.started(CommonBrowseActivity.class));
		assertTrue(loaded(byUrl).startsWith("http://i.portal.example/api/home/faq/?xiaoqubao_common={"));
		assertEquals("FAQ", ((TextView) byUrl.findViewById(ViewIds.titleText)).getText().toString());

		AdInfo ad = new AdInfo();
		ad.title = "Market day";
		ad.link = "http://i.portal.example/api/home/page/?name=market_day";
		CommonBrowseActivity.startWithAd(RuntimeEnvironment.getApplication(), ad);
		CommonBrowseActivity byAd = open(Shop.started(CommonBrowseActivity.class));
		assertTrue(loaded(byAd).startsWith(ad.link + "&xiaoqubao_common="));
		assertEquals("Market day", ((TextView) byAd.findViewById(ViewIds.titleText)).getText().toString());

		// links in the app's dialogs point at the browser with the address as uid
		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("example.app://app_profile/?uid=www.example.org/a"));
		ResolveInfo handler = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
		assertEquals(CommonBrowseActivity.class.getName(), handler.activityInfo.name);
		assertTrue(loaded(open(link)).startsWith("http://www.example.org/a?xiaoqubao_common="));
	}

	@Test
	public void postActionsShareAskForLoginThenCommentAndLike() throws Exception {
		UserSession.getInstance().loggedIn = false;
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
		Intent send = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(post.detailUrl));
		browser.findViewById(R.id.browse_action_comment).performClick();
		Shop.started(UserLoginActivity.class);
		browser.findViewById(R.id.browse_action_support).performClick();
		Shop.started(UserLoginActivity.class);

		Shop.login("13800000001", "secret1");
		browser.findViewById(R.id.browse_action_comment).performClick();
		UserCommonSubmitActivity submit = Robolectric.buildActivity(UserCommonSubmitActivity.class,
				Shop.started(UserCommonSubmitActivity.class)).setup().get();
		TextView send2 = (TextView) submit.findViewById(R.id.titlebar_right_1);
		assertFalse(send2.isClickable());
		((EditText) submit.findViewById(R.id.user_edit_introduce)).setText("Still available?");
		assertTrue(send2.isClickable());
		send2.performClick();
		waitFor(submit::isFinishing);
		assertEquals(submit.getString(R.string.user_comment_success), Shop.lastToast());
		assertEquals("Still available?", server.feedApi.post(2).getAsJsonArray("comments").get(0)
				.getAsJsonObject().get("content").getAsString());

		browser.findViewById(R.id.browse_action_support).performClick();
		waitFor(() -> browser.findViewById(R.id.browse_action_support_iv).isSelected());
		assertFalse(browser.findViewById(R.id.browse_action_support).isEnabled());
		browser.finish();
		assertEquals(2, shadowOf(browser).getResultCode());
	}
}
