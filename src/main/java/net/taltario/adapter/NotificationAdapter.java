/*
 * List adapter for user notifications. Each row inflates the notice layout once and keeps its
 * item, title and time views in a NotificationHolder set as the view's tag. getView fills in the
 * title and time and routes clicks on the row to a NotificationClickListener for that
 * notification.
 */
package net.taltario.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.taltario.R;
import net.taltario.model.NotificationInfo;

public final class NotificationAdapter extends BaseAdapter {

  Context context;
  private List<NotificationInfo> notifications;

  public NotificationAdapter(Context context,
      List<NotificationInfo> notifications) {
    this.context = context;
    this.notifications = notifications;
  }

  private NotificationInfo getNotification(int position) {
    return notifications.get(position);
  }

  @Override
  public final int getCount() {
    return notifications == null ? 0 : notifications.size();
  }

  @Override
  public final Object getItem(int position) {
    return getNotification(position);
  }

  @Override
  public final long getItemId(int position) {
    // Every row reports id 0.
    return 0;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
    View view = convertView;
    NotificationInfo notification = getNotification(position);
    NotificationHolder holder;
    // A view without a tag cannot supply a holder, so it is treated like a missing view and a new
    // layout is inflated.
    if (view == null || ((view != null) && view.getTag() == null)) {
      view = LayoutInflater.from(context).inflate(R.layout.user_notice_item,
          null);
      holder = new NotificationHolder(this);
      holder.itemView = view.findViewById(R.id.user_notice_item_ly);
      holder.titleView = (TextView) view.findViewById(R.id.user_notice_item_name);
      holder.timeView = (TextView) view.findViewById(R.id.user_notice_item_time);
    } else {
      holder = (NotificationHolder) view.getTag();
    }
    holder.titleView.setText(notification.title);
    holder.timeView.setText(notification.time);
    // A new listener is bound on every call, so a recycled row opens its current notification.
    holder.itemView.setOnClickListener(
        new NotificationClickListener(this, notification));
    view.setTag(holder);
    
    return view;
  }
}
