/*
 * Detail page for a metered bill. It reads the BillItemBean passed in the launching intent and
 * writes its readings, unit, period and amounts into the layout's text views, once, in onCreate.
 * Nothing is loaded from the network, and the fields do not change after creation.
 */
package net.taltario.activity.user.bill;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cn.taltario.view.TitleBarView;

import net.taltario.BaseActivity;
import net.taltario.R;
import net.taltario.model.BillItemBean;

public class UserBillGasActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent key shared by start and onCreate; UserBillOtherActivity uses the same key text.
     */
    public static String EXTRA_BILL = "tag";
    private BillItemBean billItem;
    private TextView totalView, unitView, numView, dateRangeView, currentFeeView, preUnitView,
            preReadingView, curUnitView, curReadingView, unitPriceView, preOweView, damageFeeView,
            payButtonView, unpayView;

    public static void start(Context context, BillItemBean billItem) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(context, UserBillGasActivity.class);
        // The item is carried as an intent extra under EXTRA_BILL and read back in onCreate.
        intent.putExtra(EXTRA_BILL, billItem);
        context.startActivity(intent);

    }

    private void setPrice(TextView textView, double price) {
        // Uses the same price format as the bill list, so amounts read alike on both pages.
        textView.setText(getString(R.string.shopmall_product_price, price));
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_bill_detail_gas);
        billItem = (BillItemBean) getIntent().getSerializableExtra(EXTRA_BILL);
        // Starting without an item ends here with an exception instead of a page of blank fields.
        if (billItem == null) {
            throw new NullPointerException("mBillItemBean can not be null!!");
        }
        TitleBarView titleBar = new TitleBarView(this);
        titleBar.backButton.setVisibility(View.VISIBLE);
        titleBar.backButton.setImageResource(R.drawable.common_back_icon_selector);
        titleBar.titleText.setText(billItem.title);

        totalView = (TextView) findViewById(R.id.user_bill_needpay_total);
        unitView = (TextView) findViewById(R.id.user_bill_current_use_unit);
        numView = (TextView) findViewById(R.id.user_bill_current_use_num);
        dateRangeView = (TextView) findViewById(R.id.user_bill_start_stop_date);
        currentFeeView = (TextView) findViewById(R.id.user_bill_detail_current_fee);
        preUnitView = (TextView) findViewById(R.id.user_bill_pre_reading_unit);
        preReadingView = (TextView) findViewById(R.id.user_bill_pre_reading);
        curUnitView = (TextView) findViewById(R.id.user_bill_current_reading_unit);
        curReadingView = (TextView) findViewById(R.id.user_bill_current_reading);
        unitPriceView = (TextView) findViewById(R.id.user_bill_unitprice);
        preOweView = (TextView) findViewById(R.id.user_bill_pre_owe);
        damageFeeView = (TextView) findViewById(R.id.user_bill_damage_fee);
        payButtonView = (TextView) findViewById(R.id.user_bill_pay_btn);
        unpayView = (TextView) findViewById(R.id.user_bill_unpay_count);
        // The unit is shown in parentheses beside the usage and both readings, so a unit text u
        // appears as "(u)".
        unitView.setText("(" + billItem.unit + ")");
        // Appending "" turns the value into text, so setText gets a CharSequence and never treats
        // a number as a string resource id.
        numView.setText(billItem.count + "");
        // The period is the start time, the localized "to" word, then the end time, joined with no
        // extra spaces.
        dateRangeView.setText(billItem.billStartTime + getString(R.string.user_bill_to)
                + billItem.billEndTime);
        preUnitView.setText("(" + billItem.unit + ")");
        preReadingView.setText(billItem.preReadings + "");
        curUnitView.setText("(" + billItem.unit + ")");
        curReadingView.setText(billItem.readings + "");

        // The total and unpaid views both show billItem.total; current fee, unit price, previous
        // arrears and damage each show their own field.
        setPrice(totalView, billItem.total);
        setPrice(currentFeeView, billItem.moneyOne);
        setPrice(unitPriceView, billItem.price);
        setPrice(preOweView, billItem.oldArrears);
        setPrice(damageFeeView, billItem.damage);
        setPrice(unpayView, billItem.total);
        payButtonView.setOnClickListener(this);
    }

}
