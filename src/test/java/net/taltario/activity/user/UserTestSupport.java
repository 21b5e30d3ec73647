package net.taltario.activity.user;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.reflect.Field;

import net.taltario.R;
import net.taltario.ServerTestCase;
import net.taltario.user.UserSession;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Shared steps of the user-tab tests: the process-wide state they reset, login, toasts, dialogs. */
public final class UserTestSupport {

	/** ToastUtil skips a repeated message: each test starts with none shown, and with an SD card. */
	public static void reset() throws Exception {
		Field last = com.cn.taltario.view.ToastUtil.class.getDeclaredField("lastMessage");
		last.setAccessible(true);
		last.set(null, "");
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
}
