/*
 * Settings screen with a news on/off switch and an action that clears the picture cache. The
 * switch state is kept in the "user_common_setting" preferences under "user_common_setting_news".
 * onCreate shows the stored value, and toggleNewsSetting flips it in the switch and the
 * preferences together. Clearing the cache goes through a confirmation dialog whose negative
 * button runs PicCacheClearDialogListener.
 */
package net.taltario.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cn.taltario.util.prefs.PrefsHelper;
import com.cn.taltario.view.SwitchButton;
import com.cn.taltario.view.TitleBarView;
import com.cn.taltario.view.TwoButtonDialog;
import com.cn.taltario.view.ViewMarker;

import net.taltario.BaseActivity;
import net.taltario.R;

public class UserCommonSettingActivity extends BaseActivity {
    SwitchButton newsSwitch;
    private View cleanCacheView;
    TwoButtonDialog confirmDialog;

    /**
     * A single click listener serves both the switch and the clear-cache row.
     */
    private View.OnClickListener clickListener = new UserCommonSettingClickListener(this);
    private ViewMarker switchListener = new UserCommonSettingCallback(this);

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(context, UserCommonSettingActivity.class);
        context.startActivity(intent);
    }

    /**
     * Reads the stored value rather than the switch and writes back its inverse, so the preference
     * decides the state. Example: a stored true leaves the switch unchecked and stores false.
     */
    static void toggleNewsSetting(UserCommonSettingActivity activity) {
        boolean enabled = !activity.isNewsEnabled();
        activity.newsSwitch.setChecked(enabled);
        PrefsHelper.getInstance(activity.getApplicationContext(), "user_common_setting")
                .putBoolean("user_common_setting_news", enabled);
    }

    /**
     * Any open dialog is dismissed first, so only one confirmation exists at a time.
     */
    static void showCleanCacheDialog(UserCommonSettingActivity activity) {
        activity.dismissConfirmDialog();
        activity.confirmDialog = new TwoButtonDialog(activity);
        activity.confirmDialog.setMessageText(activity.getString(R.string.user_setting_clean_pic_cache_confrim));
        activity.confirmDialog.setNegativeTextColor(
                activity.getResources().getColor(R.color.shopmall_shopping_car_delete_red_dark));
        activity.confirmDialog.setPositiveText(activity.getString(R.string.cancel));
        activity.confirmDialog.setOnCancelListener(new UserCommonSettingCancelListener(activity));
        activity.confirmDialog.setNegativeListener(new PicCacheClearDialogListener(activity));
        activity.confirmDialog.show();
    }

    final boolean isNewsEnabled() {
        PrefsHelper helper = PrefsHelper.getInstance(
                getApplicationContext(), "user_common_setting");
        return helper.getBoolean("user_common_setting_news");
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
        setContentView(R.layout.activity_user_setting_common);

        newsSwitch = (SwitchButton) findViewById(R.id.user_setting_news_controller);
        cleanCacheView = findViewById(R.id.user_setting_clean_cache);

        newsSwitch.listener = switchListener;
        newsSwitch.setOnClickListener(clickListener);
        cleanCacheView.setOnClickListener(clickListener);

        // Syncs the switch with the stored preference each time the screen is created.
        newsSwitch.setChecked(isNewsEnabled());

        TitleBarView titleBar = new TitleBarView(this);
        titleBar.backButton.setVisibility(View.VISIBLE);
        titleBar.backButton.setImageResource(R.drawable.common_back_icon_selector);
        titleBar.titleText.setText(R.string.user_setting_common_setting);
    }
}
