/*
 * Opens the main screen on the shop tab and checks the mall home. It covers the city-not-open
 * state, a pull-to-refresh that fills the banner, rush-buy, limited-buy and product sections,
 * error pages with retry, and the cart and menu entries that need login. Each test sets the
 * visitor's city with Shop.visitorIn before open(), so the first load already sees it. The
 * controller is kept in a field so tests can pause and resume the activity to trigger its reloads.
 */
package net.taltario.frame.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonArray;

import net.taltario.R;
import net.taltario.ServerTestCase;
import net.taltario.activity.shopmall.ProductShoppingCarActivity;
import net.taltario.activity.shopmall.ProductSummaryActivity;
import net.taltario.activity.shopmall.Shop;
import net.taltario.activity.user.UserAddressActivity;
import net.taltario.activity.user.UserLoginActivity;
import net.taltario.activity.user.order.UserOrderActivity;
import net.taltario.frame.core.MainTabActivity;
import net.taltario.user.UserSession;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class ShopMallFragmentTest extends ServerTestCase {
	/**
	 * Set by open(); tests use it later to run pause().resume() on the same activity.
	 */
	private ActivityController<MainTabActivity> tabs;

	private ShopMallFragment open() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class).putExtra("tab_tag", "shopmall");
		// The activity is built through Robolectric directly so the controller stays available;
		// setup() runs it through create, start and resume.
		tabs = Robolectric.buildActivity(MainTabActivity.class, intent).setup();
		return (ShopMallFragment) tabs.get().getSupportFragmentManager().findFragmentById(R.id.main_activity_content_ly);
	}

	@Test
	public void cityWithoutMallShowsItsStateAndPullRefreshFillsAllSections() throws Exception {
		// City 0 has no mall, so the error view shows the city-not-open message with its retry
		// button hidden.
		Shop.visitorIn(0);
		ShopMallFragment home = open();
		waitFor(() -> home.errorView.getVisibility() == View.VISIBLE);
		assertEquals(home.getString(R.string.city_not_open), home.errorView.messageView.getText().toString());
		assertEquals(View.GONE, home.errorView.retryButton.getVisibility());

		// A city id on the session plus a pull-to-refresh reloads every section; normalItems
		// reaching four is the sign that the whole load is done.
		UserSession.getInstance().location.cityId = 110100;
		home.refreshView.setRefreshing();
		waitFor(() -> home.normalItems.size() == 4);
		assertEquals(View.GONE, home.errorView.getVisibility());
		assertEquals(2, home.adList.size());
		assertEquals(2, home.rushBuyItems.size());
		assertEquals(2, home.limitedBuyItems.size());
		assertEquals(0, home.normalItems.get(3).id);
		assertEquals(home.getString(R.string.shopmall_rush_buy_over_time), home.rushBuyLabel.getText().toString());
		assertEquals(View.VISIBLE, home.rushBuyTimer.getVisibility());
		// Builds a rush-buy row from the adapter with no parent, only to read its formatted
		// discount and price text.
		View rush = home.rushBuyAdapter.getView(0, null, null);
		assertEquals("5.0折", text(rush.findViewById(R.id.shopmall_rush_product_discount)));
		assertEquals("￥9.90", text(rush.findViewById(R.id.shopmall_rush_product_price)));

		rush.findViewById(R.id.shopmall_rush_product_ly).performClick();
		assertEquals(101, started(ProductSummaryActivity.class).getIntExtra("mallItemInfoId", 0));
		// Calling the banner's listener with index 1 opens the product page for that slide's
		// product id, just as the rush row did.
		home.headerAd.itemClickListener.onIndexChanged(1);
		assertEquals(106, started(ProductSummaryActivity.class).getIntExtra("mallItemInfoId", 0));
	}

	@Test
	public void cityLocatedLaterReloadsAndProductsShowWithoutAds() throws Exception {
		Shop.visitorIn(0);
		// An empty mallAds array makes the server return no banners, so the products must load
		// without them.
		server.seed.add("mallAds", new JsonArray());
		ShopMallFragment home = open();
		waitFor(() -> home.errorView.getVisibility() == View.VISIBLE);

		UserSession.getInstance().location.setLocationInfo("北京", "北京", 39.9, 116.4);
		// After the location is set, a pause and resume makes the fragment show the city in its
		// title and reload the sections.
		tabs.pause().resume();
		assertEquals("商城·北京", home.topBar.titleText.getText().toString());
		waitFor(() -> home.normalItems.size() == 4);
		assertEquals(View.GONE, home.errorView.getVisibility());
		assertEquals(2, home.rushBuyItems.size());
	}

	@Test
	public void offlineAndServerErrorPagesRetry() throws Exception {
		Shop.visitorIn(110100);
		online(false);
		ShopMallFragment home = open();
		assertEquals(home.getString(R.string.common_net_error), home.errorView.titleView.getText().toString());
		online(true);

		// the server answers with an error page
		System.setProperty("taltario.server", server.url() + "/down");
		home.errorView.retryButton.performClick();
		waitFor(() -> home.getString(R.string.common_server_error).equals(home.errorView.titleView.getText().toString()));

		System.setProperty("taltario.server", server.url());
		home.errorView.retryButton.performClick();
		waitFor(() -> home.normalItems.size() == 4);
		assertEquals(View.GONE, home.errorView.getVisibility());
	}

	@Test
	public void cartIconBadgeAndMenuAskForLoginFirst() throws Exception {
		Shop.visitorIn(110100);
		ShopMallFragment home = open();
		// For a visitor, both the cart icon and the order entry of the popup menu lead to login.
		home.topBar.rightIcon.performClick();
		started(UserLoginActivity.class);
		home.topBar.moreIcon.performClick();
		assertNotNull(home.popupWindow);
		home.popupWindow.getContentView().findViewById(R.id.shopmall_pop_window_order_ly).performClick();
		started(UserLoginActivity.class);

		login();
		// Two lines with quantities 2 and 1 give a badge of "3", so the badge counts units, not
		// lines.
		Shop.addToCart(101, 1011, 2);
		Shop.addToCart(106, 1061, 1);
		// The badge is checked only after a pause and resume, which is what makes it pick up the
		// new cart.
		tabs.pause().resume();
		waitFor(() -> home.cartCountView.getVisibility() == View.VISIBLE);
		assertEquals("3", home.cartCountView.getText().toString());

		home.topBar.rightIcon.performClick();
		started(ProductShoppingCarActivity.class);
		home.topBar.moreIcon.performClick();
		home.popupWindow.getContentView().findViewById(R.id.shopmall_pop_window_order_ly).performClick();
		started(UserOrderActivity.class);
		home.topBar.moreIcon.performClick();
		home.popupWindow.getContentView().findViewById(R.id.shopmall_pop_window_address_ly).performClick();
		// The lookup defaults to true, so a missing extra would fail this check; the address entry
		// must pass false explicitly.
		assertEquals(false, started(UserAddressActivity.class).getBooleanExtra("isFromOrder", true));
	}
}
