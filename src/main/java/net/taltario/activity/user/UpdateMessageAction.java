/*
 * Runs after the update dialog has been dismissed and shows the server's message from the
 * version-check response as a toast. The response is captured when the action is built.
 */
package net.taltario.activity.user;

import com.cn.taltario.view.DismissCallback;
import com.cn.taltario.view.ToastUtil;

import net.taltario.protocol.user.RequestVersionUpdateBox.RequestVersionUpdateResponse;

final class UpdateMessageAction  implements DismissCallback{

	public UpdateMessageAction(
			UserSettingVersionCallback parent, 
			RequestVersionUpdateResponse response) {
		
		this.parent = parent;
		this.response = response;
	}

	@Override
	public void onDismissed() {
		// Whatever message text the response carries is passed to the toast as it is.
		ToastUtil.showDefault(this.parent.activity.activity, response.message);
		
	}

	private final UserSettingVersionCallback parent;
	private final RequestVersionUpdateResponse response;
}
