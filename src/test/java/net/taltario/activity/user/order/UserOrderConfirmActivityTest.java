/*
 * Tests order confirmation from both ways in: the cart, with one row's check box clicked, and
 * buy-now from a product's style chooser. The confirm screen is built with a Robolectric
 * ActivityController from the started intent so the test can pause and resume it, and the address
 * changed on another screen is shown after that. Submitting sends the order to the server. The
 * test reads it back there, checking its shipping address id, items and pay fee, and sees the
 * ordered items leave the cart.
 */
package net.taltario.activity.user.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.cn.taltario.IdResources;
import com.cn.taltario.ViewIds;
import com.cn.taltario.util.ParamSigner;
import com.google.gson.JsonObject;

import net.taltario.R;
import net.taltario.ServerTestCase;
import net.taltario.activity.shopmall.ProductShoppingCarActivity;
import net.taltario.activity.shopmall.ProductStyleActivity;
import net.taltario.activity.shopmall.ProductSummaryActivityTest;
import net.taltario.activity.shopmall.Shop;
import net.taltario.activity.user.UserAddressActivity;
import net.taltario.activity.user.UserAddressAddEditActivity;
import net.taltario.user.UserSession;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class UserOrderConfirmActivityTest extends ServerTestCase {

	@Test
	public void cartOrderGoesToTheAddressChosenAndTheItemsLeaveTheCart() throws Exception {
		login();
		Shop.addToCart(101, 1011, 2);
		Shop.addToCart(106, 1061, 3);
		Shop.addToCart(107, 1071, 1);
		ProductShoppingCarActivity.start(RuntimeEnvironment.getApplication());
		ProductShoppingCarActivity cart = openStarted(ProductShoppingCarActivity.class);
		ListView rows = (ListView) cart.findViewById(R.id.shopmall_shoppin_car_list_lv);
		waitFor(() -> rows.getAdapter().getCount() == 3);
		// Clicks the check box of row 2 before buying; the order later holds two items, and one
		// entry stays in the cart.
		rows.getAdapter().getView(2, null, rows).findViewById(R.id.shopmall_shopping_car_product_check).performClick();
		cart.findViewById(R.id.shopmall_shopping_car_product_buy_now).performClick();
		// awaitStarted gives the intent the cart started; building the activity from it keeps a
		// controller for the pause and resume later.
		ActivityController<UserOrderConfirmActivity> controller = Robolectric.buildActivity(UserOrderConfirmActivity.class,
				awaitStarted(UserOrderConfirmActivity.class)).setup();
		UserOrderConfirmActivity confirm = controller.get();
		assertEquals(3, ((android.view.ViewGroup) confirm.findViewById(R.id.vertify_order_list)).getChildCount());
		// The item count, shipping and order total are checked as displayed text, with the
		// currency sign and two decimals for the amounts.
		assertEquals("共5件", text(confirm.findViewById(R.id.tvTotalNum)));
		assertEquals("￥5.00", text(confirm.findViewById(R.id.tv_shipFee)));
		assertEquals("￥44.30", text(confirm.findViewById(R.id.tv_order_total)));
		assertEquals("Green Garden, Building 1, Unit 1, Room 101", text(confirm.findViewById(R.id.addr)));

		// The address row opens the address list so another address can be chosen.
		confirm.findViewById(R.id.user_order_not_empty_address_layout).performClick();
		UserAddressActivity addresses = openStarted(UserAddressActivity.class);
		ListView list = (ListView) addresses.findViewById(R.id.user_address_list_lv);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		// Checking the second address ends the list screen, which the wait confirms.
		list.getAdapter().getView(1, null, list).findViewById(R.id.user_address_check).performClick();
		waitFor(addresses::isFinishing);
		// The new address shows on the confirm screen after this pause and resume.
		controller.pause().resume();
		assertEquals("8 Main Street, Office 1203", text(confirm.findViewById(R.id.addr)));

		confirm.findViewById(R.id.btn_submitOrder).performClick();
		waitFor(confirm::isFinishing);
		started(UserOrderActivity.class);
		// The order is read back as id 1, the first one the server created in this test.
		JsonObject order = server.orderApi.order(1);
		// The order ships to the address chosen from the list, id 2.
		assertEquals(2, order.getAsJsonObject("shippingAddress").get("id").getAsInt());
		assertEquals("44.30", order.get("payFee").getAsString());
		assertEquals(2, order.getAsJsonArray("orderItems").size());
		// One entry is left in the cart of user 1.
		assertEquals(1, server.mallApi.cartCount(1));
	}

	@Test
	public void buyNowWithoutAnAddressAsksForOneThenOrders() throws Exception {
		// The new account gets a city but no address, so the confirm screen hides the address row.
		server.accounts.create("13900000002", ParamSigner.encrypt("secret2")).info.addProperty("cityId", 110100);
		UserSession session = login("13900000002", "secret2");
		ProductStyleActivity styles = ProductSummaryActivityTest.chooser(ProductSummaryActivityTest.open(107));
		// The plus button raises the count, and the order later carries that count as 2.
		styles.findViewById(IdResources.numPlus).performClick();
		styles.findViewById(R.id.shopmall_product_action_buy_now).performClick();
		ActivityController<UserOrderConfirmActivity> controller = Robolectric.buildActivity(UserOrderConfirmActivity.class,
				awaitStarted(UserOrderConfirmActivity.class)).setup();
		UserOrderConfirmActivity confirm = controller.get();
		assertEquals(View.GONE, confirm.findViewById(R.id.user_order_not_empty_address_layout).getVisibility());

		// Submitting without an address asks first; the dialog's negative button opens the
		// add-address screen.
		confirm.findViewById(R.id.btn_submitOrder).performClick();
		inDialog(ViewIds.dialogNegative).performClick();
		Intent add = started(UserAddressAddEditActivity.class);
		// The started intent is opened as the edit screen so its fields can be filled in and
		// saved.
		UserAddressAddEditActivity edit = open(UserAddressAddEditActivity.class, add);
		((EditText) edit.findViewById(R.id.user_address_edit_name)).setText("Two");
		((EditText) edit.findViewById(R.id.user_address_edit_phone)).setText("13900000002");
		((EditText) edit.findViewById(R.id.user_address_edit_address)).setText("2 River Road");
		edit.findViewById(R.id.titlebar_right_2).performClick();
		waitFor(edit::isFinishing);
		// The edit screen's result is handed to the confirm screen with the same intent, as the
		// system would do when it finishes.
		shadowOf(confirm).receiveResult(add, shadowOf(edit).getResultCode(), null);
		controller.pause().resume();
		assertEquals("2 River Road", text(confirm.findViewById(R.id.addr)));

		confirm.findViewById(R.id.btn_submitOrder).performClick();
		waitFor(confirm::isFinishing);
		JsonObject order = server.orderApi.order(1);
		// The order ships to the address just created, which must now be the session's default.
		assertEquals(session.getDefaultAddress().id, order.getAsJsonObject("shippingAddress").get("id").getAsInt());
		assertEquals(2, order.getAsJsonArray("orderItems").get(0).getAsJsonObject().get("itemNumber").getAsInt());
		// The pay fee comes back as a string with two decimals.
		assertEquals("29.00", order.get("payFee").getAsString());
	}
}
