/*
 * Tests the monthly bill screen against the server's bills. The screen first asks which dates have
 * bills and picks a year and month. It then loads that month's items into the list adapter, and
 * choosing another date in the drop-down loads again. Errors go to an error view whose retry
 * button either reloads or, for a user without a home, opens the city step of completing the home.
 * A row opens the metered detail or the plain detail, depending on the bill.
 */
package net.taltario.activity.user.bill;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.cn.taltario.util.ParamSigner;
import com.google.gson.Gson;

import net.taltario.R;
import net.taltario.ServerTestCase;
import net.taltario.activity.user.complete.UserCompleteCityActivity;
import net.taltario.protocol.user.RequestUserBillDateBox.RequestBillDateResponse;

import org.junit.Test;

public class UserBillActivityTest extends ServerTestCase {

	private static UserBillActivity open() {
		return open(UserBillActivity.class, null);
	}

	private static <T extends Activity> T openRow(UserBillActivity activity, int position, Class<T> screen) {
		ListView list = (ListView) activity.findViewById(R.id.user_bill_list);
		// performItemClick needs a row view, so one is built from the adapter at the same
		// position. openStarted then opens the screen the click started.
		list.performItemClick(activity.adapter.getView(position, null, list), position, position);
		return openStarted(screen);
	}

	@Test
	public void showsTheLatestMonthOfTheFirstYear() throws Exception {
		login();
		UserBillActivity activity = open();
		// The chosen month has three bills, so waiting for that count lets both requests finish,
		// first the dates and then the items.
		waitFor(() -> activity.items.size() == 3);
		assertEquals("2024", activity.dateDropDown.yearText.getText().toString());
		// The month label is the month number followed by a suffix, as the literal shows.
		assertEquals("11月", activity.dateDropDown.monthText.getText().toString());
		View row = activity.adapter.getView(1, null, (ListView) activity.findViewById(R.id.user_bill_list));
		assertEquals(activity.getString(R.string.user_bill_electric), text(row.findViewById(R.id.user_bill_fee_type)));
		// Fees use the shop's price format with a double, here 90.0 for the second row.
		assertEquals(activity.getString(R.string.shopmall_product_price, 90.0), text(row.findViewById(R.id.user_bill_fee)));
		assertEquals(activity.getString(R.string.user_bill_unpay), text(row.findViewById(R.id.user_bill_fee_status)));
		// The unpaid total uses the same price format and is 240.0 for this month.
		assertEquals(activity.getString(R.string.shopmall_product_price, 240.0), activity.unpayCountView.getText().toString());

		// An older year without a month list: the latest year's last month is still chosen.
		UserBillActivity.onBillDateResponse(activity, new Gson().fromJson(
				"{status:SUCCESS,data:[{year:2023},{year:2024,months:[11,3]}]}", RequestBillDateResponse.class));
		// The response goes straight to the static handler without a request, so only the choice
		// of month is checked here.
		assertEquals(11, activity.selectedMonth);
	}

	@Test
	public void anotherMonthLoadsItsBillsAndAMonthWithoutBillsIsEmpty() throws Exception {
		login();
		UserBillActivity activity = open();
		waitFor(() -> activity.items.size() == 3);
		// Calls the drop-down's listener directly, as a picked year 2023 and month 12 would, which
		// starts that month's items request.
		activity.dateDropDown.selectListener.onSelected(2023, 12);
		waitFor(() -> activity.items.size() == 1);
		assertEquals(activity.getString(R.string.user_bill_manage), activity.items.get(0).title);
		// All paid: no total of a bill to pay, not the one of the month shown before.
		assertEquals("", activity.totalCountView.getText().toString());

		// Month 11 of 2023 has no bills on the server, so the empty state must show instead of
		// rows.
		activity.dateDropDown.selectListener.onSelected(2023, 11);
		waitFor(() -> activity.errorView.getVisibility() == View.VISIBLE);
		assertEquals(activity.getString(R.string.common_data_empty), activity.errorView.titleView.getText().toString());
		// The adapter is emptied as well, so no rows of the month shown before remain.
		assertEquals(0, activity.adapter.getCount());
	}

	@Test
	public void errorPagesOfferTheirButtons() throws Exception {
		// Offline, the screen fails without reaching the server: the net error title shows and the
		// loading view is gone.
		online(false);
		UserBillActivity offline = open();
		assertEquals(offline.getString(R.string.common_net_error), offline.errorView.titleView.getText().toString());
		assertEquals(View.GONE, offline.findViewById(R.id.user_bill_loading).getVisibility());
		online(true);
		// Back online but not logged in, the retry reaches the server and is refused, which shows
		// the server error title.
		offline.errorView.retryButton.performClick();
		waitFor(() -> offline.getString(R.string.common_server_error).equals(offline.errorView.titleView.getText().toString()));
		login();
		// After login, the same retry button loads the bills.
		offline.errorView.retryButton.performClick();
		waitFor(() -> offline.items.size() == 3);

		// A user who lives nowhere yet is sent to complete the home.
		server.accounts.create("13900000004", ParamSigner.encrypt("secret4"));
		login("13900000004", "secret4");
		UserBillActivity notResident = open();
		waitFor(() -> notResident.errorView.getVisibility() == View.VISIBLE);
		assertEquals(notResident.getString(R.string.complete_tip_title), notResident.errorView.titleView.getText().toString());
		// For this error the retry button opens the city step instead of reloading.
		notResident.errorView.retryButton.performClick();
		started(UserCompleteCityActivity.class);
	}

	@Test
	public void meteredBillsOpenTheMeteredDetailAndOthersThePlainOne() throws Exception {
		login();
		UserBillActivity activity = open();
		waitFor(() -> activity.items.size() == 3);
		// Row 0 is a metered bill, so it opens the gas detail with a usage number and a unit.
		UserBillGasActivity detail = openRow(activity, 0, UserBillGasActivity.class);
		assertEquals("12", text(detail.findViewById(R.id.user_bill_current_use_num)));
		assertEquals("(吨)", text(detail.findViewById(R.id.user_bill_current_use_unit)));

		// Row 2 opens the plain detail, whose current fee uses the price format.
		UserBillOtherActivity plain = openRow(activity, 2, UserBillOtherActivity.class);
		assertEquals(plain.getString(R.string.shopmall_product_price, 150.0),
				text(plain.findViewById(R.id.user_bill_detail_current_fee)));
	}
}
