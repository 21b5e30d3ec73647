/*
 * Detail page for bills other than the metered kinds. It reads the BillItemBean from the launching
 * intent and shows only its title, period, current fee and total, once, in onCreate.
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

public class UserBillOtherActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Same key text as UserBillGasActivity's; each class reads back only what its own start put
     * in.
     */
    public static String EXTRA_BILL = "tag";
    private BillItemBean billItem;
    private TextView totalView, dateRangeView, feeView, payButtonView, unpayView;

    public static void start(Context context, BillItemBean billItem) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(context, UserBillOtherActivity.class);
        intent.putExtra(EXTRA_BILL, billItem);
        context.startActivity(intent);

    }

    private void setPrice(TextView textView, double price) {
        textView.setText(getString(R.string.shopmall_product_price, price));
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
        case R.id.user_bill_pay_btn:

            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_bill_detail_other);
        billItem = (BillItemBean) getIntent().getSerializableExtra(EXTRA_BILL);
        // Launching without the extra ends at once with an exception instead of a half-filled
        // page.
        if (billItem == null) {
            throw new NullPointerException("mBillItemBean can not be null!!");
        }
        TitleBarView titleBar = new TitleBarView(this);
        titleBar.backButton.setVisibility(View.VISIBLE);
        titleBar.backButton.setImageResource(R.drawable.common_back_icon_selector);
        titleBar.titleText.setText(billItem.title);
        totalView = (TextView) findViewById(R.id.user_bill_needpay_total);
        dateRangeView = (TextView) findViewById(R.id.user_bill_start_stop_date);
        feeView = (TextView) findViewById(R.id.user_bill_detail_current_fee);
        payButtonView = (TextView) findViewById(R.id.user_bill_pay_btn);
        unpayView = (TextView) findViewById(R.id.user_bill_unpay_count);
        // The total and the unpaid amount both come from billItem.total, so the two always match
        // on this page; the fee line shows moneyOne.
        setPrice(totalView, billItem.total);
        setPrice(unpayView, billItem.total);
        setPrice(feeView, billItem.moneyOne);
        // The period text is the start time, the localized "to" word and the end time, joined
        // directly.
        dateRangeView.setText(billItem.billStartTime + getString(R.string.user_bill_to)
                + billItem.billEndTime);

    }

}
