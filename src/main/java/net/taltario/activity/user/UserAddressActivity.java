/*
 * Shows the user's shipping addresses in a list and lets the user delete one or mark one as the
 * default. onResume calls loadAddresses, and its list callback fills the shared addresses list,
 * refreshes the adapter and enables the title-bar delete icon only when more than one address
 * exists. Delete and set-default requests show the process overlay. Their response handlers read
 * pendingAddressId to find the address acted on, update the list or the adapter rows, show a toast
 * and reset the id to 0. The error view serves as the network-error, server-error and empty-list
 * page, depending on which path fills it.
 */
package net.taltario.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.cn.taltario.http.JsonResponseHandler;
import com.cn.taltario.util.NetworkUtil;
import com.cn.taltario.view.CommonErrorView;
import com.cn.taltario.view.CommonLoadingView;
import com.cn.taltario.view.CommonProcessLoadingView;
import com.cn.taltario.view.TitleBarView;
import com.cn.taltario.view.ToastUtil;
import com.cn.taltario.view.TwoButtonDialog;

import java.util.ArrayList;
import java.util.List;

import net.taltario.BaseActivity;
import net.taltario.R;
import net.taltario.adapter.AddressActionListener;
import net.taltario.adapter.AddressAdapter;
import net.taltario.application.InitApplication;
import net.taltario.model.AddressInfo;
import net.taltario.protocol.BaseResponseOld;
import net.taltario.protocol.user.RequestDeleteAddressBox;
import net.taltario.protocol.user.RequestSetDefaultAddressBox;
import net.taltario.protocol.user.RequestUserAddressBox;
import net.taltario.user.UserSession;

public class UserAddressActivity extends BaseActivity {
    TitleBarView titleBar;
    CommonLoadingView loadingView;
    CommonErrorView errorView;
    private CommonProcessLoadingView processLoadingView;

    TwoButtonDialog confirmDialog;

    private ListView addressList;
    AddressAdapter addressAdapter;
    /**
     * Backing list handed to the adapter; its contents are replaced on each load that returns
     * entries and shrunk in place on delete.
     */
    List<AddressInfo> addresses = new ArrayList<AddressInfo>();

    // id of the address currently being deleted or set as default
    int pendingAddressId;

    /**
     * Set from the "isFromOrder" extra in onCreate; when true, a successful set-default closes the
     * screen instead of showing a toast.
     */
    boolean isFromOrder = false;
    /**
     * Changed only by toggleDeleteMode, which copies it into the adapter's editMode.
     */
    private boolean deleteMode = false;

    /**
     * Each callback is created once per activity and reused for every request of its kind.
     */
    private AddressActionListener adapterListener = new AddressRowActionListener(this);
    private JsonResponseHandler addressListCallback = new UserAddressListHandler(this);
    JsonResponseHandler deleteCallback = new UserAddressDeleteHandler(this);
    JsonResponseHandler setDefaultCallback = new UserAddressDefaultHandler(this);


    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a context that is not an
     * Activity.
     */
    public static void start(Context context, boolean fromOrder) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(context, UserAddressActivity.class);

        intent.putExtra("isFromOrder", fromOrder);
        context.startActivity(intent);
    }

    /**
     * Handles the delete response. On success the address with id pendingAddressId is removed. If
     * more than one row remains, the adapter is refreshed and the delete icon stays enabled;
     * otherwise delete mode is toggled and the icon disabled. Example: deleting id 7 from ids 3,
     * 7, 9 leaves two rows and keeps the icon on, but deleting one of two leaves one row and turns
     * it off.
     */
    static void handleDeleteResponse(UserAddressActivity activity, BaseResponseOld response) {
        activity.hideLoading();
        if (response != null && response.isSuccess()) {
            int deletedId = activity.pendingAddressId;
            for (AddressInfo info : activity.addresses) {
                if (info.id == deletedId) {
                    // The break right after remove is needed, because continuing a for-each loop
                    // over a list changed inside it can throw ConcurrentModificationException.
                    activity.addresses.remove(info);
                    break;
                }
            }
            if (activity.addresses.size() > 1) {
                activity.addressAdapter.notifyDataSetChanged();
                activity.titleBar.rightIcon.setEnabled(true);
            } else {
                activity.toggleDeleteMode();
                activity.titleBar.rightIcon.setEnabled(false);
            }
            // An empty list after deletion turns the page into the add-an-address prompt.
            if (activity.addresses.isEmpty()) {
                activity.showEmptyView();
            }
            ToastUtil.showDefault(InitApplication.getInstance(),
                    activity.getString(R.string.user_address_delete_success));
        } else {
            ToastUtil.showDefault(InitApplication.getInstance(),
                    activity.getString(R.string.user_address_delete_failed));
        }
        // Cleared after success and failure alike, so the next response cannot act on this id.
        activity.pendingAddressId = 0;
    }

    /**
     * Handles the list load. Success with entries replaces the list contents, success with none
     * shows the empty view, and a null or failed response turns the error view into a server-error
     * page with a refresh button. The delete icon is enabled only when more than one address came
     * back. The first-load spinner is stopped and hidden at the end of every branch.
     */
    static void handleAddressListResponse(UserAddressActivity activity,
            RequestUserAddressBox.RequestAddressListResponse response) {
        // Hidden first so an earlier error or empty page does not cover fresh results; the
        // branches below show it again when needed.
        activity.errorView.setVisibility(View.GONE);
        if (response != null && response.isSuccess()) {
            if (response.shippingList != null && !response.shippingList.isEmpty()) {
                activity.addresses.clear();
                activity.addresses.addAll(response.shippingList);
                activity.addressAdapter.notifyDataSetChanged();
                if (activity.addresses.size() > 1) {
                    activity.titleBar.rightIcon.setEnabled(true);
                } else {
                    activity.titleBar.rightIcon.setEnabled(false);
                }
            } else {
                activity.titleBar.rightIcon.setEnabled(false);
                activity.showEmptyView();
            }
        } else {
            activity.titleBar.rightIcon.setEnabled(false);
            activity.errorView.iconView.setImageDrawable(
                    activity.getResources().getDrawable(R.drawable.common_icon_error));
            activity.errorView.titleView.setText(activity.getString(R.string.common_server_error));
            activity.errorView.messageView.setText(activity.getString(R.string.common_server_error_alarm));
            activity.errorView.retryButton.setText(activity.getString(R.string.common_refresh));
            activity.errorView.retryButton.setVisibility(View.VISIBLE);
            activity.errorView.retryButton.setOnClickListener(new UserAddressReloadListener(activity));
            activity.errorView.setVisibility(View.VISIBLE);
        }
        activity.loadingView.setVisibility(View.GONE);
        activity.loadingView.stop();
    }

    /**
     * Sends the request only when a network is available; the overlay shown here stays up until
     * handleSetDefaultResponse hides it.
     */
    static void setDefaultAddress(UserAddressActivity activity, int addressId) {
        if (NetworkUtil.isNetworkAvailable(InitApplication.getInstance())) {
            activity.showLoading();
            new RequestSetDefaultAddressBox().request(addressId, activity.setDefaultCallback);
        } else {
            ToastUtil.showDefault(activity.activity, activity.getString(R.string.common_net_error));
        }
    }

    /**
     * On success, marks the row whose id equals pendingAddressId as default and clears the flag on
     * every other row. Example: rows 3, 5, 8 with pendingAddressId 5 end with flags 0, 1, 0, and
     * row 5 is stored in UserSession as the default address. When opened from an order, the screen
     * then closes.
     */
    static void handleSetDefaultResponse(UserAddressActivity activity, BaseResponseOld response) {
        activity.hideLoading();
        if (response != null && response.isSuccess()) {
            AddressAdapter adapter = activity.addressAdapter;
            int defaultId = activity.pendingAddressId;
            AddressInfo defaultInfo = null;
            for (int index = 0; index < adapter.addresses.size(); index++) {
                AddressInfo info = adapter.addresses.get(index);
                if (info.id == defaultId) {
                    info.isDefault = 1;
                    defaultInfo = info;
                } else {
                    info.isDefault = 0;
                }
            }
            adapter.notifyDataSetChanged();
            UserSession.getInstance().setDefaultAddress(defaultInfo);
            if (activity.isFromOrder) {
                activity.finish();
            } else {
                ToastUtil.showDefault(InitApplication.getInstance(),
                        activity.getString(R.string.user_address_set_success));
            }
        } else {
            ToastUtil.showDefault(InitApplication.getInstance(),
                    activity.getString(R.string.user_address_set_failed));
        }
        activity.pendingAddressId = 0;
    }

    /**
     * Builds a fresh confirmation dialog after dismissing any earlier one. The red negative button
     * carries the delete action for addressId; the positive button only cancels.
     */
    static void showDeleteDialog(UserAddressActivity activity, int addressId) {
        activity.dismissConfirmDialog();
        activity.confirmDialog = new TwoButtonDialog(activity);
        activity.confirmDialog.setMessageText(activity.getString(R.string.user_address_delete_confrim));
        activity.confirmDialog.setNegativeText(activity.getString(R.string.shopmall_product_delete_shop_car));
        activity.confirmDialog.setNegativeTextColor(
                activity.getResources().getColor(R.color.shopmall_shopping_car_delete_red_dark));
        activity.confirmDialog.setPositiveText(activity.getString(R.string.cancel));
        activity.confirmDialog.setOnCancelListener(new AddressCancelListener(activity));
        activity.confirmDialog.setNegativeListener(new UserAddressDeleteDialogListener(activity, addressId));
        activity.confirmDialog.show();
    }

    /**
     * Each call inverts the current mode, so two calls restore the previous state.
     */
    final void toggleDeleteMode() {
        deleteMode = !deleteMode;
        addressAdapter.editMode = deleteMode;
        addressAdapter.notifyDataSetChanged();
    }

    static void deleteAddress(UserAddressActivity activity, int addressId) {
        if (NetworkUtil.isNetworkAvailable(InitApplication.getInstance())) {
            activity.showLoading();
            new RequestDeleteAddressBox().request(addressId, activity.deleteCallback);
        } else {
            ToastUtil.showDefault(activity.activity, activity.getString(R.string.common_net_error));
        }
    }

    /**
     * Online, the result arrives in handleAddressListResponse. Offline, errorView becomes a
     * network-error page whose refresh button gets a listener, and the loading view is hidden.
     */
    final void loadAddresses() {
        if (NetworkUtil.isNetworkAvailable(InitApplication.getInstance())) {
            new RequestUserAddressBox().request(addressListCallback);
        } else {
            errorView.iconView.setImageDrawable(getResources().getDrawable(R.drawable.common_icon_net_error));
            errorView.titleView.setText(getString(R.string.common_net_error));
            errorView.messageView.setText(getString(R.string.common_net_error_alarm));
            errorView.retryButton.setText(getString(R.string.common_refresh));
            errorView.retryButton.setVisibility(View.VISIBLE);
            errorView.retryButton.setOnClickListener(new UserAddressRetryListener(this));
            errorView.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
            loadingView.stop();
        }
    }

    /**
     * Overlay for delete and set-default requests; the first-load spinner is loadingView, not
     * this.
     */
    final void showLoading() {
        processLoadingView.setVisibility(View.VISIBLE);
    }

    final void hideLoading() {
        processLoadingView.setVisibility(View.GONE);
    }

    /**
     * Reuses the error view as an empty-state page whose button starts adding an address instead
     * of retrying.
     */
    final void showEmptyView() {
        errorView.iconView.setImageDrawable(getResources().getDrawable(R.drawable.common_icon_empy));
        errorView.titleView.setText(getString(R.string.common_data_empty));
        errorView.messageView.setText(getString(R.string.user_address_add_one_tip));
        errorView.retryButton.setText(getString(R.string.user_address_add_one));
        errorView.retryButton.setVisibility(View.VISIBLE);
        errorView.retryButton.setOnClickListener(new UserAddressAddButtonListener(this));
        errorView.setVisibility(View.VISIBLE);
    }

    /**
     * The reference is cleared only when dismissing does not throw; any exception is printed and
     * swallowed.
     */
    final void dismissConfirmDialog() {
        if (confirmDialog != null) {
            try {
                if (confirmDialog.isShowing()) {
                    confirmDialog.dismiss();
                }
                confirmDialog = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_address);

        Intent intent = getIntent();
        if (intent != null) {
            isFromOrder = intent.getBooleanExtra("isFromOrder", false);
        }

        addressList = (ListView) findViewById(R.id.user_address_list_lv);
        addressAdapter = new AddressAdapter(getApplicationContext(), addresses);
        // Row actions from the adapter reach the activity through adapterListener.
        addressAdapter.listener = adapterListener;
        addressList.setAdapter(addressAdapter);

        loadingView = (CommonLoadingView) findViewById(R.id.user_address_loading);
        errorView = (CommonErrorView) findViewById(R.id.user_address_error);

        processLoadingView = (CommonProcessLoadingView) findViewById(R.id.user_address_update_loading);
        processLoadingView.setMessage(this.getString(R.string.user_address_default_update));

        titleBar = new TitleBarView(this);
        titleBar.backButton.setVisibility(View.VISIBLE);
        titleBar.backButton.setImageResource(R.drawable.common_back_icon_selector);

        titleBar.titleText.setText(R.string.user_my_address);

        // Tapping the delete icon toggles delete mode; the list and delete handlers decide whether
        // it is enabled.
        titleBar.rightIcon.setVisibility(View.VISIBLE);
        titleBar.rightIcon.setImageResource(R.drawable.user_address_delete_icon);
        titleBar.rightIcon.setOnClickListener(new UserAddressDeleteModeListener(this));

        titleBar.moreIcon.setVisibility(View.VISIBLE);
        titleBar.moreIcon.setImageResource(R.drawable.common_add_icon);
        titleBar.moreIcon.setOnClickListener(new UserAddressAddClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The full-page spinner appears only while no addresses are shown; later resumes reload
        // over the existing rows, so the list picks up changes made while the screen was away.
        if (addresses.isEmpty()) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.start();
        }
        loadAddresses();
    }
}
