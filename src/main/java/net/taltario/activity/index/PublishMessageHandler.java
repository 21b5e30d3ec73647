/*
 * Ends the publish screen on message 1, which uploadNext posts when the queue is empty: it toasts
 * success, returns result code 1011 to the caller and finishes.
 */
package net.taltario.activity.index;

import android.os.Message;

import com.cn.taltario.util.MessageListener;
import com.cn.taltario.view.ToastUtil;

import net.taltario.R;

final class PublishMessageHandler implements MessageListener {
	final IndexPublishActivity activity;
	PublishMessageHandler(IndexPublishActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onMessage(Message msg) {
		switch (msg.what) {
		case 1:
			ToastUtil.showDefault(activity, activity.getString(R.string.flea_publish_success));
			activity.setResult(1011);
			activity.finish();
			break;
		default:
		}
	}
}
