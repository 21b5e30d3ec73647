/*
 * Feeds the activity's communities list to list rows that show each community's name and address.
 * The adapter keeps no copy of the list, so every call reads whatever list the activity holds at
 * that moment.
 */
package net.taltario.activity.user.complete;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import net.taltario.R;

final class CommunityListAdapter extends BaseAdapter {
    final UserCompleteCommunityActivity activity;

    CommunityListAdapter(UserCompleteCommunityActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        // A null list counts as zero rows rather than failing.
        return activity.communities == null ? 0 : activity.communities
                .size();
    }

    @Override
    public final Object getItem(int position) {
        return activity.communities.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Item ids are just positions, so they do not follow a community when the list changes.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        CommunityViewHolder holder = null;
        // A new row inflates the layout once and stores its two text views in a holder kept as the
        // view tag; recycled rows reuse that holder and skip findViewById.
        if (convertView == null) {
            holder = new CommunityViewHolder(activity);
            convertView = LayoutInflater.from(activity.activity).inflate(
                    R.layout.adapter_complete_community, parent, false);
            holder.nameView = (TextView) convertView
                    .findViewById(R.id.apdater_complete_community_name);
            holder.addressView = (TextView) convertView
                    .findViewById(R.id.apdater_complete_community_address);
            convertView.setTag(holder);
        } else {
            holder = (CommunityViewHolder) convertView.getTag();
        }
        // Prefixing an empty string builds a String by concatenation, so a null name or address
        // shows as the text null.
        holder.nameView
                .setText(""
                        + activity.communities.get(position).name);
        holder.addressView.setText(""
                + activity.communities.get(position).address);
        return convertView;
    }
}
