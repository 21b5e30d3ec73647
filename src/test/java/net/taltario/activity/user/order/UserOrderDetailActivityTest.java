/*
 * Tests the order detail screen against orders added directly on the server. The detail is opened
 * either from a row head on the order list, which starts it for a result, or from an orderId
 * extra. Either way the test waits until the content shows and the loading view is gone. Cancel
 * and delete ask in a dialog and then close the detail. A payment answered as paid reloads the
 * detail and sets a result that the list uses to move the order between pages. AliPay's paid
 * answer is a static switch, so it is turned off again after each test.
 */
package net.taltario.activity.user.order;

import static net.taltario.fragment.user.UserOrderFragmentTest.addOrder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.alipay.android.app.sdk.AliPay;
import com.unionpay.uppay.PayActivity;

import net.taltario.R;
import net.taltario.ServerTestCase;
import net.taltario.activity.shopmall.ProductSummaryActivity;
import net.taltario.fragment.user.UserOrderFragment;
import net.taltario.fragment.user.UserOrderFragmentTest;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import standin.server.OrderApi;

public class UserOrderDetailActivityTest extends ServerTestCase {

	private static UserOrderDetailActivity open(Intent intent) throws Exception {
		UserOrderDetailActivity detail = open(UserOrderDetailActivity.class, intent);
		// The content being visible and the loading view not shown mark the end of the detail
		// request.
		waitFor(() -> detail.contentView.getVisibility() == View.VISIBLE && !detail.loadingView.isShown());
		return detail;
	}

	private static UserOrderDetailActivity open(int orderId) throws Exception {
		return open(new Intent(RuntimeEnvironment.getApplication(), UserOrderDetailActivity.class).putExtra("orderId", orderId));
	}

	/**
	 * Reads the status directly from the server's order record.
	 */
	private String status(int orderId) {
		return server.orderApi.order(orderId).get("orderStatus").getAsString();
	}

	@After
	public void answerUnpaid() {
		AliPay.setPaid(false);
	}

	@Test
	public void headerOpensTheOrderWithItsAddressSumsAndProducts() throws Exception {
		int id = addOrder(server);
		login();
		UserOrderActivity list = UserOrderFragmentTest.open();
		UserOrderFragment all = UserOrderFragmentTest.page(list, 0);
		waitFor(() -> all.orders.size() == 1);
		UserOrderFragmentTest.tap(UserOrderFragmentTest.row(all, 0).findViewById(R.id.tv_order_head));
		IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
		// The row head starts the detail for a result with request code 123, the code the list
		// gets back later.
		assertEquals(123, started.requestCode);

		UserOrderDetailActivity detail = open(started.intent);
		assertEquals(id, detail.order.orderId);
		// The status text shows the server's status value unchanged.
		assertEquals(OrderApi.UNPAID, detail.statusView.getText().toString());
		assertEquals(server.addressApi.defaultAddress(1).get("consignee").getAsString(), detail.consigneeView.getText().toString());
		assertEquals(1, detail.itemsLayout.getChildCount());
		// The pay fee of 45.00 is the two items at 20.00 plus 5.00 shipping that addOrder creates.
		assertEquals(detail.getString(R.string.user_order_detail_pay_fee, "45.00"), detail.payFeeView.getText().toString());
		// An unpaid order offers payment and hides delete.
		assertEquals(View.VISIBLE, detail.alipayButton.getVisibility());
		assertEquals(View.GONE, detail.deleteButton.getVisibility());

		detail.itemsLayout.getChildAt(0).performClick();
		// The item row opens the product summary with the product id, 1.
		assertEquals(1, started(ProductSummaryActivity.class).getIntExtra("mallItemInfoId", 0));
	}

	@Test
	public void cancelAndDeleteAskFirstAndCloseTheDetail() throws Exception {
		int unpaid = addOrder(server);
		int finished = addOrder(server);
		// One order is marked finished on the server, so its detail offers delete instead of
		// cancel.
		server.orderApi.setStatus(finished, OrderApi.FINISHED);
		login();

		UserOrderDetailActivity detail = open(unpaid);
		detail.cancelButton.performClick();
		// The dialog's negative button confirms, here and again for delete.
		inDialog(R.id.dialog_negative).performClick();
		waitFor(detail::isFinishing);
		// Cancelling closes the order on the server; the record stays.
		assertEquals(OrderApi.CLOSED, status(unpaid));

		UserOrderDetailActivity closed = open(finished);
		assertEquals(View.GONE, closed.cancelButton.getVisibility());
		closed.deleteButton.performClick();
		inDialog(R.id.dialog_negative).performClick();
		waitFor(closed::isFinishing);
		// Deleting removes the record, so the server has no order under that id.
		assertNull(server.orderApi.order(finished));
	}

	@Test
	public void paidAnswerReloadsTheDetailAndMovesTheOrderInTheList() throws Exception {
		int id = addOrder(server);
		login();
		UserOrderActivity list = UserOrderFragmentTest.open();
		UserOrderFragment unpaidPage = UserOrderFragmentTest.page(list, 1);
		waitFor(() -> unpaidPage.orders.size() == 1);
		UserOrderFragmentTest.tap(UserOrderFragmentTest.row(unpaidPage, 0).findViewById(R.id.tv_order_head));
		IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
		UserOrderDetailActivity detail = open(started.intent);

		// UnionPay answers unpaid: the order stays as it was.
		detail.yinlianButton.performClick();
		waitFor(() -> shadowOf(detail).peekNextStartedActivityForResult() != null);
		// The UnionPay request is the next activity started for a result; the plug-in screen is
		// opened from it and its answer is handed back to the detail.
		Intent pay = shadowOf(detail).getNextStartedActivityForResult().intent;
		PayActivity plugin = open(PayActivity.class, pay);
		shadowOf(detail).receiveResult(pay, shadowOf(plugin).getResultCode(), shadowOf(plugin).getResultIntent());
		// An unpaid answer shows the failure toast and leaves the order unpaid.
		assertEquals(detail.getString(R.string.user_pay_fail), toast());
		assertEquals(OrderApi.UNPAID, status(id));

		AliPay.setPaid(true);
		detail.alipayButton.performClick();
		// Each poll idles for half a second so the pay call and the reload can run.
		waitFor(() -> {
			idle(500);
			return OrderApi.PAID.equals(detail.statusView.getText().toString());
		});
		assertEquals(View.GONE, detail.alipayButton.getVisibility());
		// After the payment, the detail's result code is 1, and the list below is given the same
		// code.
		assertEquals(1, shadowOf(detail).getResultCode());
		assertEquals(OrderApi.PAID, status(id));

		// Given that result, the list drops the order from the unpaid page and shows it on page 2.
		shadowOf(list).receiveResult(started.intent, shadowOf(detail).getResultCode(), null);
		assertTrue(unpaidPage.orders.isEmpty());
		assertTrue(UserOrderFragmentTest.listed(UserOrderFragmentTest.page(list, 2), id));
	}
}
