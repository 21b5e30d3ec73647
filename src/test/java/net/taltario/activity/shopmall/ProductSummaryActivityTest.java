/*
 * Exercises the product page and its style chooser: display, limits, stock, adding to the cart and
 * buying now. The open helper launches a page and waits until the item, its styles and its guess
 * row have all loaded. chooser opens the style screen from the measure row. The chooser's result
 * is handed back to the page by hand, and its buttons either send an add-to-cart request or start
 * order confirmation with a BalanceInfo.
 */
package net.taltario.activity.shopmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.cn.taltario.IdResources;
import com.cn.taltario.view.TagListView;

import net.taltario.R;
import net.taltario.ServerTestCase;
import net.taltario.activity.browse.CommonBrowseActivity;
import net.taltario.activity.browse.CommonPicBrowseActivity;
import net.taltario.activity.user.UserLoginActivity;
import net.taltario.activity.user.order.UserOrderConfirmActivity;
import net.taltario.model.BalanceInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ProductSummaryActivityTest extends ServerTestCase {

	/**
	 * Callers rely on the item, its styles and the guess row all being ready when this returns.
	 */
	public static ProductSummaryActivity open(int productId) throws Exception {
		ProductSummaryActivity.launch(RuntimeEnvironment.getApplication(), productId, "cover");
		ProductSummaryActivity page = openStarted(ProductSummaryActivity.class);
		waitFor(() -> page.mallItemInfo != null && !page.styleItems.isEmpty() && page.guessLayout.getChildCount() > 0);
		return page;
	}

	/** The style chooser as the page's measure row opens it. */
	public static ProductStyleActivity chooser(ProductSummaryActivity page) {
		// openStarted returns the chooser that the measure row's click started.
		page.findViewById(R.id.shopmall_product_summary_measure).performClick();
		return openStarted(ProductStyleActivity.class);
	}

	@Test
	public void pageShowsTheProductOpensPicturesDetailAndGuessesAndCountsTheFavour() throws Exception {
		login();
		// With two units already in the cart, the cart badge shows "2" once its count loads.
		Shop.addToCart(106, 1061, 2);
		ProductSummaryActivity page = open(101);
		assertEquals("Fresh Strawberries", page.nameView.getText().toString());
		assertEquals("￥9.90", page.priceView.getText().toString());
		assertEquals("5.0折", page.discountView.getText().toString());
		assertEquals(page.getString(R.string.shopmall_rush_buy_over_time), page.tipView.getText().toString());
		assertEquals(View.VISIBLE, page.calTimer.getVisibility());
		assertEquals("配送至北京，运费：￥5.00", page.destinationView.getText().toString());
		assertEquals("每人限购2件", page.limitTipView.getText().toString());
		assertEquals("12人关注", page.attentionView.getText().toString());
		assertEquals(4, page.guessLayout.getChildCount());
		waitFor(() -> page.cartCountView.getVisibility() == View.VISIBLE && "2".equals(page.cartCountView.getText().toString()));
		// Two styles: buying waits for the style chooser.
		assertFalse(page.addToCartButton.isEnabled());

		// Slide index 1 opens the picture browser, the detail row opens the common browser, and a
		// guess tile opens another summary page.
		page.headSlideView.itemClickListener.onIndexChanged(1);
		started(CommonPicBrowseActivity.class);
		page.findViewById(R.id.shopmall_product_summary_detail).performClick();
		started(CommonBrowseActivity.class);
		page.guessLayout.getChildAt(0).performClick();
		assertEquals(104, started(ProductSummaryActivity.class).getIntExtra("mallItemInfoId", 0));

		// The page sent the favour after it loaded: later visits count this user once.
		waitFor(() -> "13人关注".equals(open(101).attentionView.getText().toString()));
		assertEquals("13人关注", open(101).attentionView.getText().toString());
	}

	@Test
	public void styleAndQuantityFollowTheChoiceWithinLimitAndStockAndGoBackToThePage() throws Exception {
		// A logged-out visitor in a mall city is enough to load the page and pick styles.
		Shop.visitorIn(110100);
		ProductSummaryActivity page = open(101);
		ProductStyleActivity styles = chooser(page);
		TagListView tags = (TagListView) styles.findViewById(R.id.shopmall_product_style_taglistview);
		View buy = styles.findViewById(R.id.shopmall_product_action_buy_now);
		View plus = styles.numChooser.findViewById(IdResources.numPlus);
		assertEquals(2, tags.getChildCount());
		assertTrue(tags.getChildAt(0).isSelected());
		assertEquals("库存：50 boxes", styles.stockView.getText().toString());

		// The limit is 2: one plus makes 2 and buying stays on. A second plus goes over the limit,
		// toasts and disables buying.
		plus.performClick();
		assertTrue(buy.isEnabled());
		plus.performClick();
		assertEquals(styles.getString(R.string.shopmall_product_over_buy_number), toast());
		assertFalse(buy.isEnabled());

		// Switching to the second style reprices it to 18.80, shows a stock of 1 and resets both
		// numChooser and buyNumber to 1, so the next plus hits stock rather than the limit.
		tags.getChildAt(1).performClick();
		assertEquals("￥18.80", styles.priceView.getText().toString());
		assertEquals("库存：1 boxes", styles.stockView.getText().toString());
		assertEquals(1, styles.numChooser.value);
		assertEquals(1, styles.buyNumber);
		assertTrue(buy.isEnabled());
		plus.performClick();
		assertEquals(styles.getString(R.string.shopmall_product_over_stock_number), toast());
		styles.numChooser.findViewById(IdResources.numMinus).performClick();

		styles.finish();
		// The chooser's result is not passed on by itself. Its code and intent are given to the
		// page by hand, and the page then shows the chosen price and quoted style name and enables
		// buy now.
		shadowOf(page).receiveResult(styles.getIntent(), shadowOf(styles).getResultCode(), shadowOf(styles).getResultIntent());
		assertEquals("￥18.80", page.priceView.getText().toString());
		assertEquals("\"1kg box\"", page.measureDetailView.getText().toString());
		assertTrue(page.buyNowButton.isEnabled());

		// Without an item id there is nothing to choose: the chooser closes at once, with no result.
		ProductStyleActivity none = open(ProductStyleActivity.class, null);
		assertTrue(none.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(none).getResultCode());
	}

	@Test
	public void addToCartNeedsLoginAndShowsTheServersLimitAndStockRefusals() throws Exception {
		Shop.visitorIn(110100);
		ProductStyleActivity styles = chooser(open(101));
		View add = styles.findViewById(R.id.shopmall_product_action_add_shop_car);
		// While logged out, add to cart goes to login first.
		add.performClick();
		started(UserLoginActivity.class);

		login();
		add.performClick();
		// The hidden action mask marks the request's return.
		waitFor(() -> server.mallApi.cartCount(1) == 1 && styles.actionMask.getVisibility() == View.GONE);
		assertEquals(styles.getString(R.string.shopmall_product_add_shop_car_success), toast());
		// With one unit already in the cart, asking for two more breaks the limit of 2: the server
		// refuses and the count stays 1.
		styles.numChooser.findViewById(IdResources.numPlus).performClick();
		add.performClick();
		waitFor(() -> "每人限购2件".equals(toast()));
		assertEquals(1, server.mallApi.cartCount(1));

		ProductStyleActivity milk = chooser(open(106));
		TagListView tags = (TagListView) milk.findViewById(R.id.shopmall_product_style_taglistview);
		// On product 106's second style, four plus taps take 1 to 5 units, and the cart goes from
		// 1 to 6. Adding the same 5 again is refused with the stock message.
		tags.getChildAt(1).performClick();
		for (int i = 1; i < 5; i++) {
			milk.numChooser.findViewById(IdResources.numPlus).performClick();
		}
		milk.findViewById(R.id.shopmall_product_action_add_shop_car).performClick();
		waitFor(() -> server.mallApi.cartCount(1) == 6 && milk.actionMask.getVisibility() == View.GONE);
		milk.findViewById(R.id.shopmall_product_action_add_shop_car).performClick();
		waitFor(() -> "库存不足，仅剩5件".equals(toast()));
	}

	@Test
	public void buyNowPricesTheChoiceAndOpensTheOrderConfirmation() throws Exception {
		login();
		ProductStyleActivity styles = chooser(open(101));
		// One plus makes 2 units. Buying now uses balanceType 1 and the bare style id with no
		// semicolon, and the fee is 24.80 = 2 × 9.90 + 5.00 freight.
		styles.numChooser.findViewById(IdResources.numPlus).performClick();
		styles.findViewById(R.id.shopmall_product_action_buy_now).performClick();
		BalanceInfo info = (BalanceInfo) awaitStarted(UserOrderConfirmActivity.class).getSerializableExtra("balanceInfo");
		assertEquals(1, info.balanceType);
		assertEquals("1011", info.productItems);
		assertEquals(2, info.productItemNum);
		assertEquals("24.80", info.payFee);
	}
}
