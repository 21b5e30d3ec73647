/*
 * Tests the order list. UserOrderActivity holds its orders in a ViewPager of UserOrderFragment
 * pages, which the tests use as index 0 for all orders, 1 for unpaid and 2 for paid. The static
 * helpers add server orders, reach pages and rows and idle after clicks, and the detail and
 * activity tests reuse them. A page loads ten orders at a time, loads more when pulled at the end
 * and starts over on refresh. Row buttons cancel, delete or pay, and the pages follow the server's
 * answer. Both payment libraries answer paid or unpaid from a static switch, so both are reset
 * after each test.
 */
package net.taltario.fragment.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alipay.android.app.sdk.AliPay;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import net.taltario.R;
import net.taltario.ServerTestCase;
import net.taltario.activity.user.order.UserOrderActivity;
import net.taltario.model.UserOrderBean;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.server.OrderApi;
import standin.server.StandInServer;

public class UserOrderFragmentTest extends ServerTestCase {

	/** Adds an unpaid order of the seeded user (id 1): two of a product at 20.00, 5.00 shipping. */
	public static int addOrder(StandInServer server) {
		// Builds one order line; the price goes in as a string.
		JsonObject item = new JsonObject();
		item.addProperty("productId", 1);
		item.addProperty("productName", "Tea");
		item.addProperty("measure", "250g");
		item.addProperty("price", "20.00");
		item.addProperty("itemNumber", 2);
		JsonArray items = new JsonArray();
		items.add(item);
		// The order is added for user 1 with that user's default address and a shipping fee of
		// 5.00, and the id is read from the returned order.
		return server.orderApi.add(1, items, server.addressApi.defaultAddress(1), "5.00").get("orderId").getAsInt();
	}

	public static UserOrderFragment page(UserOrderActivity activity, int index) {
		ViewPager pager = (ViewPager) activity.findViewById(R.id.order_viewPager);
		return (UserOrderFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(index);
	}

	public static View row(UserOrderFragment page, int position) {
		// The list is the pull-to-refresh view's inner ListView; its adapter builds the row
		// without a view to reuse.
		ListView list = page.listView.getRefreshableView();
		return list.getAdapter().getView(position, null, list);
	}

	/** Clicks a row's button; the row hands the click to the page through its handler. */
	public static void tap(View view) {
		view.performClick();
		// The idle gives the handler's message, and any request it starts, time to run.
		idle(500);
	}

	public static boolean listed(UserOrderFragment page, int orderId) {
		for (UserOrderBean order : page.orders) {
			if (order.orderId == orderId) {
				return true;
			}
		}
		return false;
	}

	public static UserOrderActivity open() throws Exception {
		UserOrderActivity activity = open(UserOrderActivity.class, null);
		// Half a second of idle lets the pages make their first requests.
		idle(500);
		return activity;
	}

	@After
	public void answerUnpaid() {
		AliPay.setPaid(false);
		UPPayAssistEx.setPaid(false);
	}

	@Test
	public void pagesListOrdersByStatusAndLoadMoreOnPull() throws Exception {
		// Creates thirteen orders: twelve stay unpaid and one is then marked paid, so a first load
		// of ten leaves three for a pull.
		for (int i = 0; i < 12; i++) {
			addOrder(server);
		}
		server.orderApi.setStatus(addOrder(server), OrderApi.PAID);
		login();
		UserOrderActivity activity = open();
		UserOrderFragment all = page(activity, 0);
		// The first load brings ten orders to the all and unpaid pages and the single paid order
		// to page 2.
		waitFor(() -> all.orders.size() == 10 && page(activity, 1).orders.size() == 10 && page(activity, 2).orders.size() == 1);
		assertEquals(OrderApi.PAID, page(activity, 2).orders.get(0).orderStatus);

		// A pull of -300 from the last row loads the next batch: the ten already shown plus the
		// three left make thirteen.
		pull(all.listView, all.orders.size() - 1, -300);
		waitFor(() -> all.orders.size() == 13);
		pull(all.listView, all.orders.size() - 1, -300);
		// Another pull finds nothing more and shows the toast.
		assertEquals(activity.getString(R.string.common_data_no_more), toast());
		// Refreshing from the top starts over with the first ten.
		all.listView.setRefreshing();
		waitFor(() -> all.orders.size() == 10);
	}

	@Test
	public void offlineErrorAndEmptyPagesRetry() throws Exception {
		online(false);
		UserOrderActivity activity = open();
		UserOrderFragment all = page(activity, 0);
		assertEquals(View.VISIBLE, all.errorView.getVisibility());
		assertEquals(activity.getString(R.string.common_net_error), all.errorView.titleView.getText().toString());
		online(true);

		// Not logged in on this server: the list is refused.
		all.errorView.retryButton.performClick();
		// Online but not logged in, the server refuses the list.
		waitFor(() -> activity.getString(R.string.common_server_error).equals(all.errorView.titleView.getText().toString()));
		login();
		all.errorView.retryButton.performClick();
		waitFor(() -> activity.getString(R.string.common_data_empty).equals(all.errorView.titleView.getText().toString()));
		// The empty page hides the retry button.
		assertEquals(View.GONE, all.errorView.retryButton.getVisibility());
	}

	@Test
	public void cancelAndDeleteAskFirstThenTheServerAndTheListFollow() throws Exception {
		int unpaid = addOrder(server);
		// An order with no items and no address, marked finished, is used for the row-reuse check
		// and for delete.
		int closed = server.orderApi.add(1, new JsonArray(), null, "0.00").get("orderId").getAsInt();
		server.orderApi.setStatus(closed, OrderApi.FINISHED);
		login();
		UserOrderActivity activity = open();
		UserOrderFragment all = page(activity, 0);
		UserOrderFragment unpaidPage = page(activity, 1);
		waitFor(() -> all.orders.size() == 2 && unpaidPage.orders.size() == 1);
		// A row reused for the order without items shows none of the other order's items.
		ListView list = all.listView.getRefreshableView();
		// Row 0 is the order without items, drawn into row 1's view, so llOrderInfo must end with
		// no children left from the other order.
		View reused = list.getAdapter().getView(0, row(all, 1), list);
		assertEquals(0, ((ViewGroup) reused.findViewById(R.id.llOrderInfo)).getChildCount());

		// Cancelled on the unpaid page, the order stays on the page of all, closed.
		tap(row(unpaidPage, 0).findViewById(R.id.btn_DelteOrder));
		// On an unpaid row btn_DelteOrder cancels, and on a finished row it deletes; both ask
		// first, and the negative button confirms.
		inDialog(R.id.dialog_negative).performClick();
		// Waiting for both pages to stop loading makes sure their reloads after the cancel are
		// done before the lists are checked.
		waitFor(() -> OrderApi.CLOSED.equals(server.orderApi.order(unpaid).get("orderStatus").getAsString())
				&& !all.loading && !unpaidPage.loading && unpaidPage.orders.isEmpty());
		// Newest first: the finished order, then the cancelled one.
		assertEquals(2, all.orders.size());
		assertEquals(OrderApi.CLOSED, all.orders.get(1).orderStatus);

		tap(row(all, 0).findViewById(R.id.btn_DelteOrder));
		inDialog(R.id.dialog_negative).performClick();
		// Delete removes the order from the page and from the server.
		waitFor(() -> !listed(all, closed));
		assertNull(server.orderApi.order(closed));
	}

	@Test
	public void alipayFromTheListSaysUnpaidOrMovesThePaidOrder() throws Exception {
		int id = addOrder(server);
		login();
		UserOrderActivity activity = open();
		UserOrderFragment unpaidPage = page(activity, 1);
		waitFor(() -> unpaidPage.orders.size() == 1);

		// The pay button opens a choice of payment method; item 0 is AliPay and item 1 is
		// UnionPay.
		tap(row(unpaidPage, 0).findViewById(R.id.btn_PayOrder));
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		waitFor(() -> {
			idle(500);
			// AliPay answers unpaid by default, which shows this toast and keeps the order on the
			// unpaid page.
			return "订单支付失败".equals(toast());
		});
		assertEquals(OrderApi.UNPAID, server.orderApi.order(id).get("orderStatus").getAsString());
		assertEquals(1, unpaidPage.orders.size());

		AliPay.setPaid(true);
		tap(row(unpaidPage, 0).findViewById(R.id.btn_PayOrder));
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		waitFor(() -> {
			idle(500);
			// Once paid, the order shows on page 2; each poll idles so that the pay answer and the
			// reloads can run.
			return listed(page(activity, 2), id);
		});
		assertTrue(unpaidPage.orders.isEmpty());
		assertEquals(OrderApi.PAID, server.orderApi.order(id).get("orderStatus").getAsString());
	}

	/** Pays with UnionPay from the list; the plug-in's screen answers as it is set to. */
	private static void payWithUnionPay(UserOrderActivity activity, UserOrderFragment page) throws Exception {
		tap(row(page, 0).findViewById(R.id.btn_PayOrder));
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		waitFor(() -> {
			idle(500);
			// The UnionPay plug-in is started for a result; its screen is opened from that intent,
			// allowed to finish, and its result is passed back to the list screen.
			return shadowOf(activity).peekNextStartedActivityForResult() != null;
		});
		Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
		PayActivity plugin = open(PayActivity.class, started);
		waitFor(plugin::isFinishing);
		shadowOf(activity).receiveResult(started, shadowOf(plugin).getResultCode(), shadowOf(plugin).getResultIntent());
	}

	@Test
	public void unionPayFromTheListSaysUnpaidOrMovesThePaidOrder() throws Exception {
		int id = addOrder(server);
		login();
		UserOrderActivity activity = open();
		UserOrderFragment unpaidPage = page(activity, 1);
		waitFor(() -> unpaidPage.orders.size() == 1);

		payWithUnionPay(activity, unpaidPage);
		// An unpaid answer shows this toast, keeps the order, and clears the page's selectedOrder.
		assertEquals("支付失败！", toast());
		assertEquals(1, unpaidPage.orders.size());
		assertNull(unpaidPage.selectedOrder);

		UPPayAssistEx.setPaid(true);
		payWithUnionPay(activity, unpaidPage);
		// A paid answer moves the order to page 2 and empties the unpaid page.
		assertTrue(listed(page(activity, 2), id));
		assertTrue(unpaidPage.orders.isEmpty());
		assertEquals(OrderApi.PAID, server.orderApi.order(id).get("orderStatus").getAsString());
	}
}
