package net.taltario.activity.user;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.reflect.Field;
import java.util.List;

import net.taltario.R;
import net.taltario.ServerTestCase;
import net.taltario.user.UserSession;
import net.taltario.user.VersionChecker;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Shared steps of the user-tab tests: the process-wide state they reset, login, toasts, dialogs. */
public final class UserTestSupport {

	/** Session, version check and toast are process-wide: each test starts logged out, unchecked, with an SD card. */
	public static void reset() throws Exception {
		UserSession session = UserSession.getInstance();
		session.loggedIn = false;
		session.userInfo = null;
		session.userInfoListeners.clear();
		((List<?>) field(UserSession.class, "stateListeners").get(session)).clear();
		VersionChecker.getInstance(RuntimeEnvironment.getApplication()).latestVersion = null;
		field(com.cn.taltario.view.ToastUtil.class, "lastMessage").set(null, "");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/** Logs the seeded resident in through the app's session. */
	public static void login() throws Exception {
		UserSession.getInstance().login("13800000001", "secret1");
		ServerTestCase.waitFor(() -> UserSession.getInstance().loggedIn);
	}

	/** The text ToastUtil showed last, or null. */
	public static String toast() {
		Toast toast = ShadowToast.getLatestToast();
		return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.toast_text)).getText().toString();
	}

	public static String string(int id, Object... args) {
		return RuntimeEnvironment.getApplication().getString(id, args);
	}

	/** Clicks a view of the dialog shown last. */
	public static void clickInDialog(int id) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(id).performClick();
	}

	public static View findInDialog(int id) {
		return ShadowDialog.getLatestDialog().findViewById(id);
	}

	/** The next activity started anywhere in the app, or null. */
	public static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private static Field field(Class<?> owner, String name) throws Exception {
		Field field = owner.getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}
}
