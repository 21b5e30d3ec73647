/*
 * Shows the checkout summary for the BalanceInfo passed in the start intent: the item rows with
 * their counts, the shipping fee, the amount to pay and the shipping address. The address lives in
 * UserSession. onCreate seeds the session default with the order's address, and onResume copies
 * the session default back into the views and into balanceInfo, so an address picked on the
 * address screens is used on return. Submitting needs that address and a network connection; it
 * shows the loading dialog and sends the items to RequestOrderSubmitBox, whose reply goes to
 * requestCallback.
 */
package net.taltario.activity.user.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.taltario.http.JsonResponseHandler;
import com.cn.taltario.util.DensityUtil;
import com.cn.taltario.util.NetworkUtil;
import com.cn.taltario.view.LinkTextDialog;
import com.cn.taltario.view.ToastUtil;
import com.cn.taltario.view.TitleBarView;
import com.cn.taltario.view.TwoButtonDialog;

import java.util.List;

import net.taltario.BaseActivity;
import net.taltario.R;
import net.taltario.activity.user.UserAddressActivity;
import net.taltario.activity.user.UserAddressAddEditActivity;
import net.taltario.model.AddressInfo;
import net.taltario.model.BalanceInfo;
import net.taltario.model.MallItemInfo;
import net.taltario.protocol.shopmall.RequestOrderSubmitBox;
import net.taltario.user.UserSession;

public class UserOrderConfirmActivity extends BaseActivity implements View.OnClickListener
{

    LinkTextDialog loadingDialog;

    private TextView nameView;

    private TextView phoneView;

    private TextView addressView;

    private TextView shippingFeeView;

    private TextView totalNumView;

    private TextView totalPriceView;

    private Button submitButton;

    private View notEmptyAddressLayout;

    private View emptyAddressLayout;

    private LinearLayout orderListLayout;

    private LayoutInflater inflater;

    private BalanceInfo balanceInfo;

    /**
     * Created with this screen when the activity is constructed; the same handler is reused for
     * every submit.
     */
    private JsonResponseHandler requestCallback = new OrderSubmitResponseHandler(
            this);

    /**
     * The BalanceInfo travels as a Serializable extra under "balanceInfo", the key that onCreate
     * reads.
     */
    public static void start(Context context, BalanceInfo balanceInfo) {
        Intent starter = new Intent();
        starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        starter.setClass(context, UserOrderConfirmActivity.class);
        starter.putExtra("balanceInfo", balanceInfo);
        context.startActivity(starter);
    }

    /**
     * Static entry to the add-address screen for a result, taking the screen explicitly.
     */
    static void startAddAddress(UserOrderConfirmActivity activity) {
        UserAddressAddEditActivity.startForResult(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_order_confirm);

        Intent intent = getIntent();
        // A missing start intent fails at once; a missing balanceInfo extra would show up as a
        // NullPointerException on the next lines.
        if (intent == null) {
            throw new NullPointerException("Where are you come from?");
        }
        balanceInfo = (BalanceInfo)intent.getSerializableExtra("balanceInfo");
        // Overwrites the session default with this order's address, so onResume first shows the
        // address the order came with.
        UserSession.getInstance().setDefaultAddress(balanceInfo.shippingAddress);

        TitleBarView titleBar = new TitleBarView(this);
        titleBar.backButton.setVisibility(View.VISIBLE);
        titleBar.backButton.setImageResource(R.drawable.common_back_icon_selector);
        titleBar.titleText.setText(R.string.user_order_confirm_order);

        nameView = (TextView) findViewById(R.id.addrName);
        phoneView = (TextView) findViewById(R.id.addrTel);
        addressView = (TextView) findViewById(R.id.addr);
        shippingFeeView = (TextView) findViewById(R.id.tv_shipFee);
        totalNumView = (TextView) findViewById(R.id.tvTotalNum);
        totalPriceView = (TextView) findViewById(R.id.tv_order_total);
        submitButton = (Button) findViewById(R.id.btn_submitOrder);
        emptyAddressLayout = findViewById(R.id.user_order_empty_address_layout);
        notEmptyAddressLayout = findViewById(R.id.user_order_not_empty_address_layout);
        orderListLayout = (LinearLayout) findViewById(R.id.vertify_order_list);
        inflater = LayoutInflater.from(this);
        loadingDialog = new LinkTextDialog(activity);
        loadingDialog.setContentText(getString(R.string.user_order_vertifying));

        fillOrderItems(orderListLayout, balanceInfo.productItemList);

        //add the listener
        orderListLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        emptyAddressLayout.setOnClickListener(this);
        notEmptyAddressLayout.setOnClickListener(this);
    }

    /**
     * Rebuilds parent with one row per item, each followed by a divider, and sums itemNumber into
     * the total-count text. With a null or empty list the old children stay, the count reads 0,
     * and the fees are still shown.
     */
    private void fillOrderItems(final ViewGroup parent, final List<MallItemInfo> mallItemInfos)
    {
        int totalNum = 0;

        if (mallItemInfos != null && mallItemInfos.size() > 0) {
            parent.removeAllViews();

            // Three items add six children; removing the trailing divider after the loop leaves
            // five, so dividers sit only between rows.
            for (int i = 0; i < mallItemInfos.size(); i++) {
                View view = inflater.inflate(R.layout.adapter_order_all_child_item, parent, false);

                MallItemInfo mallItemInfo = mallItemInfos.get(i);

                final ImageView ivOrderIcon = (ImageView) view
                        .findViewById(R.id.ivOrderIcon);
                imageLoader.displayImage(mallItemInfo.cover, ivOrderIcon,
                        displayOptions);

                TextView tvGoodName = (TextView) view.findViewById(R.id.tvGoodName);
                tvGoodName.setText(mallItemInfo.productName);

                TextView tvMeasure = (TextView) view.findViewById(R.id.tvContain);
                tvMeasure.setText(getResources().getString(R.string.user_order_capatal_classfy) + ":"
                        + mallItemInfo.measure);

                TextView tvPrice = (TextView) view.findViewById(R.id.tvUnit);
                tvPrice.setText(getString(R.string.shopmall_product_price,
                        mallItemInfo.price));

                TextView tvNum = (TextView) view.findViewById(R.id.tvNum);
                tvNum.setText(getString(R.string.shopmall_product_buy_num,
                        mallItemInfo.itemNumber));

                // Example: items with itemNumber 2 and 3 give totalNum 5, shown between the total
                // and item-unit strings.
                totalNum += mallItemInfo.itemNumber;

                //产生两个之间的divider
                View dividerView = new View(UserOrderConfirmActivity.this);
                LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, 1);
                // A 1 px line inset 20 dp on each side, with the margin converted to pixels for
                // the device density.
                int margin = DensityUtil.dipToPx(UserOrderConfirmActivity.this, 20.0F);
                dividerParams.setMargins(margin, 0, margin, 0);
                dividerView.setLayoutParams(dividerParams);
                dividerView.setBackgroundColor(getResources().getColor(R.color.gray_divider));

                // Each row gets a listener bound to its own MallItemInfo.
                view.setOnClickListener(new OrderConfirmProductClickListener(this, mallItemInfo));

                parent.addView(view);
                parent.addView(dividerView);
                parent.setOnClickListener(this);
            }

            //移除最后一个divider;
            parent.removeViewAt(parent.getChildCount() - 1);

        }
        totalNumView.setText(getString(R.string.user_order_total_gong) + totalNum + getString(R.string.user_order_a_item));
        // Fees are shown as stored in balanceInfo, after a yen sign and with no formatting.
        shippingFeeView.setText("￥" + balanceInfo.shippingFee);
        totalPriceView.setText("￥" + balanceInfo.payFee);
    }

    /**
     * An address counts only when one exists and its consignee is non-empty.
     */
    private static boolean hasDefaultAddress() {
        AddressInfo defaultAddr = UserSession.getInstance().getDefaultAddress();
        return defaultAddr != null && !TextUtils.isEmpty(defaultAddr.consignee);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (hasDefaultAddress()) {
            AddressInfo defaultAddr = UserSession.getInstance().getDefaultAddress();
            nameView.setText(defaultAddr.consignee);
            // Concatenating with "" turns phone and address into text; a null value shows as the
            // word null.
            phoneView.setText("" + defaultAddr.phone);
            addressView.setText("" + defaultAddr.address);
            // The order goes to the address shown, also after it was changed in the address list.
            balanceInfo.shippingAddress = defaultAddr;
            notEmptyAddressLayout.setVisibility(View.VISIBLE);
        } else {
            // Only the filled-address layout is hidden here; nothing in this class changes the
            // empty-address layout's visibility.
            notEmptyAddressLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submitOrder:
                if (hasDefaultAddress()) {
                    // The loading dialog is shown before the request. Both branches send the same
                    // items, address id and item count, and differ only in the source string,
                    // "carts" or "checknow".
                    if (NetworkUtil.isNetworkAvailable(activity)) {
                        loadingDialog.show();
                        // balance type 2 is submitted from the shopping cart
                        if (balanceInfo.balanceType == 2) {
                            new RequestOrderSubmitBox().request(balanceInfo.productItems,
                                    balanceInfo.shippingAddress.id, balanceInfo.productItemNum,
                                    "carts", requestCallback);
                        } else {
                            new RequestOrderSubmitBox().request(balanceInfo.productItems,
                                    balanceInfo.shippingAddress.id, balanceInfo.productItemNum,
                                    "checknow", requestCallback);
                        }

                    } else {
                        ToastUtil.showDefault(activity, getString(R.string.common_net_error));
                    }
                } else {//自身没有地址信息的时候
                    // Without an address, a two-button prompt asks for one; its negative button
                    // gets ConfirmDialogClickListener.
                    TwoButtonDialog dialog = new TwoButtonDialog(this);
                    dialog.setMessageText(getString(R.string.user_address_add_please));
                    dialog.setNegativeListener(new ConfirmDialogClickListener(this));
                    dialog.show();
                }
                break;

            case R.id.user_order_empty_address_layout:
                UserAddressAddEditActivity.startForResult(this);
                break;

            case R.id.user_order_not_empty_address_layout:
                UserAddressActivity.start(this, true);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any RESULT_OK, whatever the request code, copies the session default's id into the
        // current shipping address. onResume runs after this and replaces shippingAddress with the
        // session default.
        if (resultCode == RESULT_OK) {
            // force use the new address as current shipping address
            balanceInfo.shippingAddress.id = UserSession.getInstance().getDefaultAddress().id;
        }
    }

    @Override
    public void finish()
    {
        // Closing the loading dialog before finishing keeps it from staying attached to a window
        // that is going away.
        loadingDialog.dismiss();

        super.finish();
    }
}
