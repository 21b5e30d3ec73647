/*
 * Form for adding a new shipping address or editing an existing one, chosen by whether an
 * AddressInfo arrives in the "addressInfo" extra. buildAddressInfo validates the four fields in a
 * fixed order, toasts the first problem and, on success, stores the result in newAddress.
 * saveAddress sends the result, and handleSaveResponse closes the screen on success. When the
 * screen is opened through startForResult for order submission, the saved address is made the
 * default and RESULT_OK is returned. A default address gets the server's id and is stored in
 * UserSession.
 */
package net.taltario.activity.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.cn.taltario.http.JsonResponseHandler;
import com.cn.taltario.util.AppInfo;
import com.cn.taltario.util.NetworkUtil;
import com.cn.taltario.util.Validator;
import com.cn.taltario.view.CommonProcessLoadingView;
import com.cn.taltario.view.TitleBarView;
import com.cn.taltario.view.ToastUtil;

import java.io.Serializable;
import java.util.regex.Pattern;

import net.taltario.BaseActivity;
import net.taltario.R;
import net.taltario.application.InitApplication;
import net.taltario.model.AddressInfo;
import net.taltario.protocol.user.RequestEditAddressBox;
import net.taltario.user.UserSession;

public class UserAddressAddEditActivity extends BaseActivity {
    CommonProcessLoadingView saveLoading;

    EditText nameEdit;
    EditText phoneEdit;
    EditText postcodeEdit;
    EditText addressEdit;

    /**
     * Null in add mode; otherwise the address passed in, whose id and default flag carry over to
     * newAddress.
     */
    AddressInfo editingAddress;
    /**
     * Assigned only by a successful buildAddressInfo; handleSaveResponse reads it, so a save must
     * follow a successful build.
     */
    AddressInfo newAddress;

    private boolean isAddMode;
    boolean isFromOrderSubmit;

    JsonResponseHandler saveCallback = new UserAddressEditHandler(this);

    // validates the input fields; returns null and shows a toast when a field is invalid
    static AddressInfo buildAddressInfo(UserAddressAddEditActivity activity) {
        // Checks run in the order name, phone, postcode, address, and only the first failure is
        // reported. Example: an empty name together with a bad phone shows only the name toast,
        // and the result stays null.
        AddressInfo result = null;
        String name = activity.nameEdit.getText().toString();
        String phone = activity.phoneEdit.getText().toString();
        String postcode = activity.postcodeEdit.getText().toString();
        String address = activity.addressEdit.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showDefault(InitApplication.getInstance(),
                    activity.getString(R.string.user_address_name_not_empty));
        } else if (name.length() > 50) {
            ToastUtil.showDefault(InitApplication.getInstance(),
                    activity.getString(R.string.user_address_name_not_too_long));
        } else if (!TextUtils.isEmpty(phone) && Validator.isPhoneNumber(phone)) {
            // postcode is optional, but when given it must be six digits not starting with 0
            if (!TextUtils.isEmpty(postcode) && (postcode.length() != 6
                    || !Pattern.compile("^[1-9]\\d{5}$").matcher(postcode).matches())) {
                // Example: "012345" fails the pattern because of its leading zero, "10001" fails
                // the length check, and an empty postcode skips both checks.
                ToastUtil.showDefault(InitApplication.getInstance(),
                        activity.getString(R.string.user_address_postcode_not_empty));
            } else if (TextUtils.isEmpty(address)) {
                ToastUtil.showDefault(InitApplication.getInstance(),
                        activity.getString(R.string.user_address_desc_not_empty));
            } else if (address.length() > 200) {
                ToastUtil.showDefault(InitApplication.getInstance(),
                        activity.getString(R.string.user_address_desc_not_too_long));
            } else {
                // A new address gets id 0; an edit keeps the existing address's id.
                activity.newAddress = new AddressInfo();
                activity.newAddress.id = activity.editingAddress == null ? 0 : activity.editingAddress.id;
                activity.newAddress.consignee = name;
                activity.newAddress.phone = phone;
                activity.newAddress.zipcode = postcode;
                activity.newAddress.address = address;
                // From order submission the address is forced to default; otherwise an edit keeps
                // its old flag and a new address starts as non-default.
                if (activity.isFromOrderSubmit) {
                    activity.newAddress.isDefault = 1;
                } else {
                    activity.newAddress.isDefault = activity.editingAddress == null ? 0
                            : activity.editingAddress.isDefault;
                }
                // This form has no inputs for these, so they go out as an empty email and zero
                // province, city and district.
                activity.newAddress.email = "";
                activity.newAddress.province = 0;
                activity.newAddress.city = 0;
                activity.newAddress.district = 0;
                result = activity.newAddress;
            }
        } else {
            // Reached when the phone is empty or Validator rejects it.
            ToastUtil.showDefault(InitApplication.getInstance(),
                    activity.getString(R.string.user_address_phone_not_empty));
        }
        return result;
    }

    /**
     * Opens the form in add mode for order submission; the caller gets the outcome in
     * onActivityResult under request code RESULT_FIRST_USER.
     */
    public static void startForResult(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, UserAddressAddEditActivity.class);

        intent.putExtra("addressInfo", (Serializable) null);
        intent.putExtra("mIsFromOrderSubmit", true);
        activity.startActivityForResult(intent, Activity.RESULT_FIRST_USER);
    }

    /**
     * A null addressInfo opens add mode; a non-null one is edited, and its fields are prefilled in
     * onCreate.
     */
    public static void start(Context context, AddressInfo addressInfo) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(context, UserAddressAddEditActivity.class);

        intent.putExtra("addressInfo", addressInfo);
        intent.putExtra("mIsFromOrderSubmit", false);
        context.startActivity(intent);
    }

    static void saveAddress(UserAddressAddEditActivity activity, AddressInfo info) {
        // Offline, nothing is sent and the form keeps its input.
        if (NetworkUtil.isNetworkAvailable(activity.activity)) {
            AppInfo.hideKeyboard(activity.getApplicationContext(), activity.addressEdit);
            activity.saveLoading.setVisibility(View.VISIBLE);
            new RequestEditAddressBox().request(info, activity.saveCallback);
        } else {
            ToastUtil.showDefault(InitApplication.getInstance(), activity.getString(R.string.common_net_error));
        }
    }

    /**
     * On success with a default address, newAddress takes the id returned by the server before it
     * is stored in UserSession, so a newly added address is not stored with id 0. On failure the
     * screen stays open with the entered data for another attempt.
     */
    static void handleSaveResponse(UserAddressAddEditActivity activity,
            RequestEditAddressBox.RequestEditAddressResponse response) {
        activity.saveLoading.setVisibility(View.GONE);
        if (response != null && response.isSuccess()) {
            ToastUtil.showDefault(InitApplication.getInstance(),
                    activity.getString(R.string.user_address_edit_success));
            if (activity.newAddress.isDefault == 1) {
                activity.newAddress.id = response.shippingAddressId;
                UserSession.getInstance().setDefaultAddress(activity.newAddress);
            }
            // Only the order-submission path starts this screen for a result, so only that path
            // sets RESULT_OK.
            if (activity.isFromOrderSubmit) {
                activity.setResult(RESULT_OK);
            }
            activity.finish();
        } else {
            ToastUtil.showDefault(InitApplication.getInstance(),
                    activity.getString(R.string.user_address_edit_failed));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_address_edit);

        Intent intent = this.getIntent();
        editingAddress = (AddressInfo) intent.getSerializableExtra("addressInfo");
        isFromOrderSubmit = intent.getBooleanExtra("mIsFromOrderSubmit", false);

        // Add mode when no address came in the intent.
        isAddMode = editingAddress == null;

        saveLoading = (CommonProcessLoadingView) findViewById(R.id.user_address_edit_update_loading);
        saveLoading.setMessage(this.getString(R.string.user_edit_save));

        nameEdit = (EditText) findViewById(R.id.user_address_edit_name);
        phoneEdit = (EditText) findViewById(R.id.user_address_edit_phone);
        postcodeEdit = (EditText) findViewById(R.id.user_address_edit_postcode);
        addressEdit = (EditText) findViewById(R.id.user_address_edit_address);
        // Lets the address field wrap over several lines instead of scrolling sideways.
        addressEdit.setSingleLine(false);
        addressEdit.setHorizontallyScrolling(false);

        if (!isAddMode) {
            nameEdit.setText(editingAddress.consignee);
            phoneEdit.setText(editingAddress.phone);
            postcodeEdit.setText(editingAddress.zipcode);
            addressEdit.setText(editingAddress.address);
        }

        TitleBarView titleBar = new TitleBarView(this);
        titleBar.backButton.setVisibility(View.VISIBLE);
        titleBar.backButton.setImageResource(R.drawable.common_back_icon_selector);

        if (isAddMode) {
            titleBar.titleText.setText(R.string.user_address_add);
        } else {
            titleBar.titleText.setText(R.string.user_address_edit);
        }

        titleBar.rightText.setVisibility(View.VISIBLE);
        titleBar.rightText.setTextColor(getResources().getColor(R.color.global_bg_color_green));
        titleBar.rightText.setText(R.string.save);
        titleBar.rightText.setOnClickListener(new UserAddressSaveClickListener(this));
    }
}
