/*
 * Holds the views of one notification row so NotificationAdapter looks them up once per inflated
 * layout.
 */
package net.taltario.adapter;

import android.view.View;
import android.widget.TextView;

public final class NotificationHolder {
	final NotificationAdapter owner;
	public View itemView;
	public TextView titleView;
	public TextView timeView;

	public NotificationHolder(NotificationAdapter owner) {
		this.owner = owner;
	}
}
