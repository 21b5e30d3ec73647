package net.taltario.activity.user.bill;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.taltario.util.ParamSigner;

import net.taltario.R;
import net.taltario.ServerTestCase;
import net.taltario.activity.user.UserAddressActivityTest;
import net.taltario.activity.user.complete.UserCompleteCityActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class UserBillActivityTest extends ServerTestCase {

	private static UserBillActivity open() {
		return Robolectric.buildActivity(UserBillActivity.class).setup().get();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static Intent openRow(UserBillActivity activity, int position) {
		ListView list = (ListView) activity.findViewById(R.id.user_bill_list);
		list.performItemClick(activity.adapter.getView(position, null, list), position, position);
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void showsTheLatestMonthOfTheFirstYear() throws Exception {
		UserAddressActivityTest.login("13800000001", "secret1");
		UserBillActivity activity = open();
		waitFor(() -> activity.items.size() == 3);
		assertEquals("2024", activity.dateDropDown.yearText.getText().toString());
		assertEquals("11月", activity.dateDropDown.monthText.getText().toString());
		View row = activity.adapter.getView(1, null, (ListView) activity.findViewById(R.id.user_bill_list));
		assertEquals(activity.getString(R.string.user_bill_electric), text(row, R.id.user_bill_fee_type));
		assertEquals(activity.getString(R.string.shopmall_product_price, 90.0), text(row, R.id.user_bill_fee));
		assertEquals(activity.getString(R.string.user_bill_unpay), text(row, R.id.user_bill_fee_status));
		assertEquals(activity.getString(R.string.shopmall_product_price, 240.0), activity.unpayCountView.getText().toString());
	}

	@Test
	public void anotherMonthLoadsItsBillsAndAMonthWithoutBillsIsEmpty() throws Exception {
		UserAddressActivityTest.login("13800000001", "secret1");
		UserBillActivity activity = open();
		waitFor(() -> activity.items.size() == 3);
		activity.dateDropDown.selectListener.onSelected(2023, 12);
		waitFor(() -> activity.items.size() == 1);
		assertEquals(activity.getString(R.string.user_bill_manage), activity.items.get(0).title);

		activity.dateDropDown.selectListener.onSelected(2023, 11);
		waitFor(() -> activity.errorView.getVisibility() == View.VISIBLE);
		assertEquals(activity.getString(R.string.common_data_empty), activity.errorView.titleView.getText().toString());
		assertEquals(0, activity.adapter.getCount());
	}

	@Test
	public void errorPagesOfferTheirButtons() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		UserBillActivity offline = open();
		assertEquals(offline.getString(R.string.common_net_error), offline.errorView.titleView.getText().toString());
		shadowOf(cm).setActiveNetworkInfo(network);
		UserAddressActivityTest.login("13800000001", "secret1");
		offline.errorView.retryButton.performClick();
		waitFor(() -> offline.items.size() == 3);

		// A user who lives nowhere yet is sent to complete the home.
		server.accounts.create("13900000004", ParamSigner.encrypt("secret4"));
		UserAddressActivityTest.login("13900000004", "secret4");
		UserBillActivity notResident = open();
		waitFor(() -> notResident.errorView.getVisibility() == View.VISIBLE);
		assertEquals(notResident.getString(R.string.complete_tip_title), notResident.errorView.titleView.getText().toString());
		notResident.errorView.retryButton.performClick();
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(UserCompleteCityActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void meteredBillsOpenTheMeteredDetailAndOthersThePlainOne() throws Exception {
		UserAddressActivityTest.login("13800000001", "secret1");
		UserBillActivity activity = open();
		waitFor(() -> activity.items.size() == 3);
		Intent water = openRow(activity, 0);
		assertEquals(UserBillGasActivity.class.getName(), water.getComponent().getClassName());
		UserBillGasActivity detail = Robolectric.buildActivity(UserBillGasActivity.class, water).setup().get();
		assertEquals("12", ((TextView) detail.findViewById(R.id.user_bill_current_use_num)).getText().toString());
		assertEquals("(吨)", ((TextView) detail.findViewById(R.id.user_bill_current_use_unit)).getText().toString());

		Intent manage = openRow(activity, 2);
		assertEquals(UserBillOtherActivity.class.getName(), manage.getComponent().getClassName());
		UserBillOtherActivity plain = Robolectric.buildActivity(UserBillOtherActivity.class, manage).setup().get();
		assertEquals(plain.getString(R.string.shopmall_product_price, 150.0),
				((TextView) plain.findViewById(R.id.user_bill_detail_current_fee)).getText().toString());
	}
}
