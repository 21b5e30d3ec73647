/*
 * Exercises the mall cart for a logged-in user whose cart is filled beforehand through
 * Shop.addToCart. The cart screen loads the items, totals and counts the checked rows, and passes
 * the checked items on to order confirmation. In edit mode it changes quantities and deletes rows
 * through a confirm dialog, and each change is checked against the server's cart count. Offline
 * and refused loads show the error view with a retry.
 */
package net.taltario.activity.shopmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.cn.taltario.IdResources;
import com.cn.taltario.ViewIds;

import net.taltario.R;
import net.taltario.ServerTestCase;
import net.taltario.activity.user.order.UserOrderConfirmActivity;
import net.taltario.model.BalanceInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ProductShoppingCarActivityTest extends ServerTestCase {

	/**
	 * Starts the cart through its static start with the application context and returns the
	 * activity that start launched.
	 */
	static ProductShoppingCarActivity open() {
		ProductShoppingCarActivity.start(RuntimeEnvironment.getApplication());
		return openStarted(ProductShoppingCarActivity.class);
	}

	/** A view of the cart row at position, as the list shows it. */
	private static View row(ProductShoppingCarActivity cart, int position, int id) {
		// The list is passed to getView as parent, giving a fresh row whose clicks run the
		// adapter's handlers.
		ListView list = (ListView) cart.findViewById(R.id.shopmall_shoppin_car_list_lv);
		return cart.adapter.getView(position, null, list).findViewById(id);
	}

	@Test
	public void cartTotalsTheCheckedItemsAndSettlesThem() throws Exception {
		login();
		Shop.addToCart(101, 1011, 2);
		Shop.addToCart(106, 1061, 3);
		ProductShoppingCarActivity cart = open();
		waitFor(() -> cart.cartItems.size() == 2);
		// The total is 39.30, made of 19.80 for the first row plus 19.50 for the second, as
		// unchecking row 1 shows. The first render prints two decimals, and later recalculations
		// drop trailing zeros, so each assertion matches its own format.
		assertEquals("￥39.30", text(cart.findViewById(R.id.shopmall_shopping_car_product_total_price)));
		// The settle button counts the checked rows.
		assertEquals("结算(2)", text(cart.findViewById(R.id.shopmall_shopping_car_product_buy_now)));

		row(cart, 1, R.id.shopmall_shopping_car_product_check).performClick();
		assertEquals("￥19.8", text(cart.findViewById(R.id.shopmall_shopping_car_product_total_price)));
		assertEquals("结算(1)", text(cart.findViewById(R.id.shopmall_shopping_car_product_buy_now)));
		assertFalse(cart.findViewById(R.id.shopmall_shoppin_car_action_check_all).isSelected());
		// Check-all re-checks every row, and its text label then unchecks them all, so settling
		// with nothing checked only shows the empty toast.
		cart.findViewById(R.id.shopmall_shoppin_car_action_check_all).performClick();
		assertEquals("￥39.3", text(cart.findViewById(R.id.shopmall_shopping_car_product_total_price)));
		cart.findViewById(R.id.shopmall_shoppin_car_action_check_all_text).performClick();
		cart.findViewById(R.id.shopmall_shopping_car_product_buy_now).performClick();
		assertEquals(cart.getString(R.string.shopmall_shopping_car_balance_empty), toast());

		row(cart, 0, R.id.shopmall_shopping_car_product_check).performClick();
		cart.findViewById(R.id.shopmall_shopping_car_product_buy_now).performClick();
		// Settling from the cart uses balanceType 2 and lists each style id followed by a
		// semicolon. The fee of 24.80 is row 0's 19.80 plus the 5.00 freight the product page
		// shows.
		BalanceInfo info = (BalanceInfo) awaitStarted(UserOrderConfirmActivity.class).getSerializableExtra("balanceInfo");
		assertEquals(2, info.balanceType);
		assertEquals("1011;", info.productItems);
		assertEquals("24.80", info.payFee);
	}

	@Test
	public void editModeSavesQuantitiesAndDeletesAfterTheConfirmDialog() throws Exception {
		login();
		Shop.addToCart(106, 1061, 3);
		Shop.addToCart(107, 1071, 1);
		ProductShoppingCarActivity cart = open();
		waitFor(() -> cart.cartItems.size() == 2);
		// The right title text switches the adapter into edit mode, where the check area deletes
		// instead of checking.
		cart.titleBar.rightText.performClick();
		assertTrue(cart.adapter.editMode);
		// One plus takes 1061 from 3 to 4 units, and OK saves it. The server cart for user 1 then
		// holds 4 + 1 = 5.
		row(cart, 0, R.id.shopmall_shopping_car_product_choose_num).findViewById(IdResources.numPlus).performClick();
		cart.findViewById(R.id.shopmall_shopping_car_edit_ok).performClick();
		waitFor(() -> !cart.editMode);
		assertEquals(5, server.mallApi.cartCount(1));
		assertEquals(4, cart.cartItems.get(0).itemNumber);

		cart.titleBar.rightText.performClick();
		row(cart, 1, R.id.shopmall_shopping_car_product_check).performClick();
		assertTrue(cart.deleteDialog.isShowing());
		// The negative button confirms. Removing the single unit of 1071 leaves 4.
		cart.deleteDialog.findViewById(ViewIds.dialogNegative).performClick();
		waitFor(() -> cart.cartItems.size() == 1);
		assertEquals(4, server.mallApi.cartCount(1));

		row(cart, 0, R.id.shopmall_shopping_car_product_check).performClick();
		cart.deleteDialog.findViewById(ViewIds.dialogNegative).performClick();
		// Deleting the last row shows the error view with a back button, hides the edit toggle and
		// empties the server cart.
		waitFor(() -> cart.errorView.getVisibility() == View.VISIBLE);
		assertEquals(cart.getString(R.string.shopmall_shopping_car_back), cart.errorView.retryButton.getText().toString());
		assertEquals(View.GONE, cart.titleBar.rightText.getVisibility());
		assertEquals(0, server.mallApi.cartCount(1));
	}

	@Test
	public void offlineAndRefusedLoadsOfferARetry() throws Exception {
		online(false);
		ProductShoppingCarActivity cart = open();
		// Offline, the net error shows as soon as the cart opens.
		assertEquals(cart.getString(R.string.common_net_error), cart.errorView.titleView.getText().toString());
		online(true);

		// No session on this server: the cart is refused.
		cart.errorView.retryButton.performClick();
		waitFor(() -> cart.getString(R.string.common_server_error).equals(cart.errorView.titleView.getText().toString()));
		login();
		Shop.addToCart(107, 1071, 1);
		// After login and one added item, the same retry loads the row and hides the error view.
		cart.errorView.retryButton.performClick();
		waitFor(() -> cart.cartItems.size() == 1);
		assertEquals(View.GONE, cart.errorView.getVisibility());
	}
}
