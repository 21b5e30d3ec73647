package net.taltario.pushmessage;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;
import com.cn.taltario.util.notification.NotificationHelper;
import com.cn.taltario.util.prefs.PrefsHelper;

import java.util.List;

import net.taltario.R;
import net.taltario.activity.user.UserLoginActivity;
import net.taltario.activity.user.UserNoticeActivity;
import net.taltario.activity.user.bill.UserBillActivity;
import net.taltario.config.ServiceCategories;
import net.taltario.user.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles push callbacks. It records successful bind results and turns pass-through messages into
 * red-point broadcasts and notifications.
 */
public class MyPushMessageReceiver extends FrontiaPushMessageReceiver {

	/** TAG to Log */
	public static final String TAG = MyPushMessageReceiver.class.getSimpleName();

	/**
	 * 绑定请求的结果。
	 * 
	 * @param context
	 *            BroadcastReceiver的执行Context
	 * @param errorCode
	 *            绑定接口返回值，0 - 成功
	 * @param appid
	 *            应用id
	 * @param userId
	 *            应用user id
	 * @param channelId
	 *            应用channel id
	 * @param requestId
	 *            向服务端发起的请求id
	 */
	@Override
	public void onBind(Context context, int errorCode, String appid, String userId, String channelId, String requestId) {
		// The ids are stored only when binding succeeded and both ids are non-empty. Otherwise the
		// earlier values stay as they are.
		if (errorCode == 0 && !TextUtils.isEmpty(channelId) && !TextUtils.isEmpty(userId)) {
			// userId goes into pushUserId and channelId into pushChannelId. Both are also kept in
			// the UPLOAD_DATA prefs.
			ServiceCategories.pushUserId = userId;
			ServiceCategories.pushChannelId = channelId;
			PrefsHelper.getInstance(context, "UPLOAD_DATA").putString("UPLOAD_DATA_CHANNELID", channelId);
			PrefsHelper.getInstance(context, "UPLOAD_DATA").putString("UPLOAD_DATA_SUBSCRIBLEID", userId);
			PushHelper.setBound(context, true);
		}
	}

	/**
	 * 接收透传消息的函数。
	 * 
	 * @param context
	 *            上下文
	 * @param message
	 *            推送的消息
	 * @param customContentString
	 *            自定义内容
	 */
	@Override
	public void onMessage(Context context, String message, String customContentString) {
		boolean newsEnabled = PrefsHelper.getInstance(context, "user_common_setting").getBoolean(
				"user_common_setting_news");

		// The message is dropped when it is empty or when the user_common_setting_news preference
		// is off.
		if (!TextUtils.isEmpty(message) && newsEnabled) {
			try {
				// 获取推送消息的自定义字段 custom_content
				JSONObject object = new JSONObject(message);
				// The message must be JSON whose custom_content field is itself a JSON string
				// holding action.
				if (!object.isNull("custom_content")) {
					String customContentStr = object.getString("custom_content");
					if (!TextUtils.isEmpty(customContentStr)) {
						String action = null;
						JSONObject customJson = new JSONObject(customContentStr);
						if (!customJson.isNull("action")) {
							action = customJson.getString("action");
						}
						// Only NOTICE and BILL are handled; any other or missing action shows
						// nothing. The broadcast is sent before title is read. If title is absent,
						// getString throws after the broadcast, so the red point still updates but
						// no notification appears.
						if ("NOTICE".equals(action)) {
							context.sendBroadcast(new Intent("REDPOINT_NOTICE"));
							showNotification(context, "通知", object.getString("title"), "REDPOINT_NOTICE");
						} else if ("BILL".equals(action)) {
							context.sendBroadcast(new Intent("REDPOINT_MY_BILL"));
							showNotification(context, "账单", object.getString("title"), "REDPOINT_MY_BILL");
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Builds the notification for a push. It opens login when signed out; otherwise it opens the
	 * notice or bill screen that matches action.
	 */
	private static void showNotification(Context context, String title, String text, String action) {
		Notification notification = new Notification();
		notification.icon = R.drawable.ic_launcher;
		notification.when = System.currentTimeMillis();
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.defaults |= Notification.DEFAULT_SOUND;
		notification.defaults |= Notification.DEFAULT_VIBRATE;
		final Context applicationContext = context.getApplicationContext();
		Intent intent = null;
		UserSession session = UserSession.getInstance();
		// The login state is checked when the notification is built, not when it is tapped.
		if(!session.loggedIn){
			//没登录，转到登录页面
			intent = new Intent(applicationContext, UserLoginActivity.class);
		}else{
			if(action.equalsIgnoreCase("REDPOINT_NOTICE")){
				//通知
				intent = new Intent(applicationContext, UserNoticeActivity.class);
			}else if(action.equalsIgnoreCase("REDPOINT_MY_BILL")){
				//账单
				intent = new Intent(applicationContext, UserBillActivity.class);
			}
		}
		
		PendingIntent pendingIntent = PendingIntent.getActivity(applicationContext, 0, intent, PendingIntent.FLAG_IMMUTABLE);
		notification.setLatestEventInfo(applicationContext, title, text, pendingIntent);
		NotificationHelper helper = NotificationHelper.getInstance(context);
		// The fixed id 1 makes each new push replace the previous notification instead of
		// stacking.
		helper.notificationManager.notify(1, notification);
	}

	/**
	 * 接收通知点击的函数。
	 * 
	 * @param context
	 *            上下文
	 * @param title
	 *            推送的通知的标题
	 * @param description
	 *            推送的通知的描述
	 * @param customContentString
	 *            自定义内容
	 */
	@Override
	public void onNotificationClicked(Context context, String title, String description, String customContentString) {
	}

	/**
	 * setTags() 的回调函数。
	 * 
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码
	 * @param sucessTags
	 *            设置成功的tag
	 * @param failTags
	 *            设置失败的tag
	 * @param requestId
	 *            请求的id
	 */
	@Override
	public void onSetTags(Context context, int errorCode, List<String> sucessTags, List<String> failTags, String requestId) {
	}

	/**
	 * delTags() 的回调函数。
	 * 
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码
	 * @param sucessTags
	 *            成功删除的tag
	 * @param failTags
	 *            删除失败的tag
	 * @param requestId
	 *            请求的id
	 */
	@Override
	public void onDelTags(Context context, int errorCode, List<String> sucessTags, List<String> failTags, String requestId) {
	}

	/**
	 * listTags() 的回调函数。
	 * 
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码
	 * @param tags
	 *            当前应用设置的所有tag。
	 * @param requestId
	 *            请求的id
	 */
	@Override
	public void onListTags(Context context, int errorCode, List<String> tags, String requestId) {
	}

	/**
	 * 解绑定的回调函数。
	 * 
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码，0表示成功
	 * @param requestId
	 *            请求的id
	 */
	@Override
	public void onUnbind(Context context, int errorCode, String requestId) {
		System.out.println("================onUnbind================");
		if (errorCode == 0) {
			// 解绑定成功
			PushHelper.setBound(context, false);
		}
	}

}
