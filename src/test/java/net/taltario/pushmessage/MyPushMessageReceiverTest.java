/*
 * Feeds broadcasts to the push receiver directly, as the push service would, and checks what it
 * stores, broadcasts and notifies. Bind results are saved to preferences, and the saved ids are
 * sent to the server at login. A pass-through message carries JSON whose custom_content is itself
 * a JSON string naming an action, and that action picks both the red-point broadcast and the
 * screen the notification opens. The news switch in user settings gates both the broadcast and the
 * notification.
 */
package net.taltario.pushmessage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;
import com.cn.taltario.util.notification.NotificationHelper;
import com.cn.taltario.util.prefs.PrefsHelper;

import java.util.List;

import net.taltario.ServerTestCase;
import net.taltario.activity.user.UserLoginActivity;
import net.taltario.activity.user.UserNoticeActivity;
import net.taltario.activity.user.bill.UserBillActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MyPushMessageReceiverTest extends ServerTestCase {
	Application app;

	@Before
	public void reset() throws Exception {
		app = RuntimeEnvironment.getApplication();
		PrefsHelper.getInstance(app, "user_common_setting").putBoolean("user_common_setting_news", true);
		NotificationHelper.getInstance(app).notificationManager.cancelAll();
	}

	/** Hands a pass-through push message to the receiver, as the push service does. */
	private void push(String action) {
		// custom_content is escaped twice because it is a JSON string inside the outer JSON;
		// push("BILL") gives custom_content {"action":"BILL"} once the outer layer is parsed.
		Intent intent = new Intent(FrontiaPushMessageReceiver.ACTION_MESSAGE).putExtra("message_string",
				"{\"title\":\"停水通知\",\"custom_content\":\"{\\\"action\\\":\\\"" + action + "\\\"}\"}");
		new MyPushMessageReceiver().onReceive(app, intent);
	}

	/** The screen the notification opens, or null when none is shown. */
	private String opens() {
		// Reads notification id 1; each push here replaces it, so this returns the target of the
		// latest message.
		Notification notification = shadowOf(NotificationHelper.getInstance(app).notificationManager).getNotification(1);
		return notification == null ? null
				: shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName();
	}

	private String lastBroadcast() {
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		// Only the action of the last broadcast is returned, so earlier broadcasts do not affect
		// the checks.
		return sent.isEmpty() ? null : sent.get(sent.size() - 1).getAction();
	}

	@Test
	public void boundIdsAreStoredAndRegisteredAtLogin() throws Exception {
		Intent bind = new Intent(FrontiaPushMessageReceiver.ACTION_RECEIVE).putExtra("method", "method_bind")
				.putExtra("error_msg", 0).putExtra("appid", "app1").putExtra("user_id", "sub-7").putExtra("channel_id", "chan-7");
		// A bind result with error_msg 0 stores the channel id, and the user id too, as the
		// registration at login shows.
		new MyPushMessageReceiver().onReceive(app, bind);
		assertEquals("chan-7", PrefsHelper.getInstance(app, "UPLOAD_DATA").getString("UPLOAD_DATA_CHANNELID", ""));
		// An unbind clears the bind flag, yet the stored ids are still sent after login.
		new MyPushMessageReceiver().onReceive(app, new Intent(FrontiaPushMessageReceiver.ACTION_RECEIVE).putExtra("method", "method_unbind"));
		assertFalse(PrefsHelper.getInstance(app, "bind_flag").getBoolean("bind_flag_value"));
		login();
		waitFor(() -> server.userApi.pushDevices.containsKey(1));
		// The server keys devices by user id 1 and stores the pair as channel id, then user id.
		assertArrayEquals(new String[] { "chan-7", "sub-7" }, server.userApi.pushDevices.get(1));
	}

	@Test
	public void noticesAndBillsAreNotifiedAndOpenTheirScreensOrLogin() throws Exception {
		push("NOTICE");
		assertEquals("REDPOINT_NOTICE", lastBroadcast());
		// Before login, a notice notification opens the login screen instead of the notices.
		assertEquals(UserLoginActivity.class.getName(), opens());
		login();
		push("NOTICE");
		assertEquals(UserNoticeActivity.class.getName(), opens());
		push("BILL");
		assertEquals("REDPOINT_MY_BILL", lastBroadcast());
		assertEquals(UserBillActivity.class.getName(), opens());
	}

	@Test
	public void nothingIsShownWhileTheNewsSwitchIsOff() {
		// With the switch off the receiver neither notifies nor broadcasts.
		PrefsHelper.getInstance(app, "user_common_setting").putBoolean("user_common_setting_news", false);
		push("NOTICE");
		assertNull(opens());
		assertNull(lastBroadcast());
	}
}
