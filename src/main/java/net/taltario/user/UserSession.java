/*
 * Holds the one process-wide login session: the current user, a location fallback and two listener
 * lists. login, updateUserInfo and requests that use logoutCallback send HTTP calls whose replies
 * land in the handler objects created at the bottom. Those handlers write back into these fields
 * and notify the listeners. The getters check loggedIn before touching userInfo, and otherwise
 * return the location's values, 0 or null; saved credentials go to the "user_info_store"
 * preferences.
 */
package net.taltario.user;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.cn.taltario.http.JsonResponseHandler;
import com.cn.taltario.util.ParamSigner;
import com.cn.taltario.util.prefs.PrefsHelper;

import java.util.ArrayList;
import java.util.Iterator;

import net.taltario.activity.user.UserLoginActivity;
import net.taltario.application.InitApplication;
import net.taltario.model.AddressInfo;
import net.taltario.model.LocationInfo;
import net.taltario.model.UserInfo;
import net.taltario.protocol.BaseResponse;
import net.taltario.protocol.user.RequestLoginBox;
import net.taltario.protocol.user.RequestUserEditBox;

public final class UserSession {
    /**
     * Set by the login handler and cleared by the logout handler; it is public, so it can be read
     * even when loggedIn is false.
     */
    public UserInfo userInfo;
    public boolean loggedIn = false;
    public LocationInfo location = new LocationInfo();
    ArrayList<StateListener> stateListeners;
    public ArrayList<UserInfoListener> userInfoListeners;
    UserInfo pendingUserInfo;
    /**
     * True from login until the reply arrives; cleared by a login success or by
     * notifyLoginFailure.
     */
    boolean loggingIn = false;
    private static UserSession instance;

    private UserSession() {
        this.stateListeners = new ArrayList<>();
        this.userInfoListeners = new ArrayList<>();
    }

    public static UserSession getInstance() {
        if (instance == null) {
            instance = new UserSession();
        }
        return instance;
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context, such as the application context, start
     * the login screen.
     */
    public final void redirectToLogin(Context context) {
        Intent loginIntent = new Intent(context, UserLoginActivity.class);
        loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(loginIntent);
    }

    public final void notifyLoginFailure(String error) {
        this.loggingIn = false;
        Iterator<StateListener> iterator = this.stateListeners.iterator();
        while (iterator.hasNext()) {
            StateListener listener = iterator.next();
            listener.onLoginError(error);
        }
    }

    public final void login(String userName, String password) {
        this.loggingIn = true;
        // The password goes through ParamSigner.encrypt before sending, and the reply is handled
        // by loginCallback.
        new RequestLoginBox().request(userName, ParamSigner.encrypt(password), this.loginCallback);
    }

    public final void addUserInfoListener(UserInfoListener userInfoListener) {
        // Null and an already registered listener (compared with equals) are ignored, so each
        // listener is called at most once per event.
        if ((userInfoListener != null) && (!this.userInfoListeners.contains(userInfoListener))) {
            this.userInfoListeners.add(userInfoListener);
        }
    }

    public final void addStateListener(StateListener statusListener) {
        if ((statusListener != null) && (!this.stateListeners.contains(statusListener))) {
            this.stateListeners.add(statusListener);
        }
    }

    public final void setDefaultAddress(AddressInfo defaultAddress) {
        // Local change only: nothing is sent to the server, and the call does nothing when logged
        // out or when given null.
        if ((this.loggedIn) && (defaultAddress != null)) {
            this.userInfo.defaultAddressInfo = defaultAddress;
        }
    }

    public static void saveUserName(String userName) {
        PrefsHelper prefs = PrefsHelper.getInstance(InitApplication.getInstance(), "user_info_store");
        prefs.putString("user_name", userName);
    }

    /**
     * An empty password stores an empty value, which clears the saved one (logout).
     */
    public static void savePassword(String password) {
        String pwd;
        // When encode returns null, nothing is written and the previously saved value stays.
        if ((pwd = ParamSigner.encode(password)) != null) {
            PrefsHelper prefs = PrefsHelper.getInstance(InitApplication.getInstance(), "user_info_store");
            prefs.putString("user_pwd", pwd);
        }
    }

    public static String getSavedUserName() {
        PrefsHelper prefs = PrefsHelper.getInstance(InitApplication.getInstance(), "user_info_store");
        return prefs.getString("user_name", "");
    }

    /**
     * baseRes may be null, as the logout handler passes on transport failures.
     */
    public final void notifyRequestError(BaseResponse baseRes) {
        Iterator<StateListener> iterator = this.stateListeners.iterator();
        while (iterator.hasNext()) {
            iterator.next().onRequestError(baseRes);
        }
    }

    public final void updateUserInfo(String key, String value) {
        // The edit is built on a fresh copy, so userInfo stays unchanged until the server
        // confirms; ProfileUpdateHandler merges the copy on success.
        this.pendingUserInfo = new UserInfo();
        this.pendingUserInfo.updateUserinfo(this.userInfo);
        if ("nickname".equalsIgnoreCase(key)) {
            this.pendingUserInfo.nickname = value;
        } else if ("gender".equalsIgnoreCase(key)) {
            // Keys match case-insensitively, so "GENDER" with "1" sets gender to 1; a value that
            // is not an integer makes parseInt throw before any request is sent.
            this.pendingUserInfo.gender = Integer.parseInt(value);
        } else if ("birthday".equalsIgnoreCase(key)) {
            this.pendingUserInfo.birthday = value;
        } else if ("email".equalsIgnoreCase(key)) {
            this.pendingUserInfo.email = value;
        } else if ("microblog".equalsIgnoreCase(key)) {
            this.pendingUserInfo.microblog = value;
        } else if ("qq".equalsIgnoreCase(key)) {
            this.pendingUserInfo.qq = value;
        } else if ("signature".equalsIgnoreCase(key)) {
            this.pendingUserInfo.signature = value;
        } else if ("icon".equalsIgnoreCase(key)) {
            // The icon is applied to userInfo at once, and no edit request is sent for it.
            this.userInfo.icon = value;
            return;
        }
        // A key that matches none of the branches still sends the request, with the copy left
        // unchanged.
        new RequestUserEditBox().request(key, value, this.editCallback);
    }

    public final void removeUserInfoListener(UserInfoListener userInfoListener) {
        if (this.userInfoListeners.contains(userInfoListener)) {
            this.userInfoListeners.remove(userInfoListener);
        }
    }

    public final void removeStateListener(StateListener statusListener) {
        if (this.stateListeners.contains(statusListener)) {
            this.stateListeners.remove(statusListener);
        }
    }

    public final boolean isGeneralUser() {
        if (this.loggedIn) {
            // True only when logged in and userType equals "GENERAL" exactly, case included.
            return this.userInfo.userType.equals("GENERAL");
        }
        return false;
    }

    /**
     * A logged-in user reports the profile city; otherwise the location fallback supplies it.
     */
    public final int getCityId() {
        if (this.loggedIn) {
            return this.userInfo.cityId;
        }
        return this.location.cityId;
    }

    public final int getUserId() {
        if (!this.loggedIn) {
            return 0;
        }
        return this.userInfo.userId;
    }

    public final String getCityName() {
        if (this.loggedIn) {
            return this.userInfo.cityName;
        }
        return this.location.cityName;
    }

    public final String getCommunityName() {
        if (this.loggedIn) {
            return this.userInfo.communityName;
        }
        return null;
    }

    /**
     * Sends the current, possibly unchanged userInfo; the edit handler uses this on failure.
     */
    public final void notifyUserInfoChanged() {
        Iterator<UserInfoListener> iterator = this.userInfoListeners.iterator();
        while (iterator.hasNext()) {
            iterator.next().onUserInfoChanged(this.userInfo);
        }
    }

    public final UserInfo getUserInfo() {
        if (!this.loggedIn) {
            return null;
        }
        return this.userInfo;
    }

    public final AddressInfo getDefaultAddress() {
        if (!this.loggedIn) {
            return null;
        }
        return this.userInfo.defaultAddressInfo;
    }

    /**
     * Each handler is built once per session with this as its target and reused for every request;
     * field initializers run before the constructor body.
     */
    public JsonResponseHandler loginCallback = new LoginResponseHandler(this);

    private JsonResponseHandler editCallback = new ProfileUpdateHandler(this);

    public JsonResponseHandler logoutCallback = new LogoutResponseHandler(this);

    JsonResponseHandler pushCallback = new PushResponseHandler(this);
}
