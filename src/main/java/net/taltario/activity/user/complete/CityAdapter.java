/*
 * Feeds a ListView from the cities list owned by UserCompleteCityActivity, reading that list live
 * on every call rather than holding a copy. Whoever changes the list must then call
 * notifyDataSetChanged. Rows are recycled through a CityViewHolder kept as each row's tag.
 */
package net.taltario.activity.user.complete;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import net.taltario.R;

final class CityAdapter extends BaseAdapter{
	
	final UserCompleteCityActivity activity;
	
	CityAdapter(UserCompleteCityActivity activity){
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		// A null list reports zero rows, so the list view asks for no positions.
		return activity.cities == null ? 0 : activity.cities.size();
	}

	@Override
	public final Object getItem(int position) {
		return activity.cities.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		CityViewHolder holder;
		if(convertView == null){
			holder = new CityViewHolder(activity);
			// attachToRoot is false because the ListView adds the returned row to parent itself.
			convertView = LayoutInflater.from(activity.activity).inflate(R.layout.adapter_complete_city, parent, false);
			holder.nameView = (TextView) convertView.findViewById(R.id.adapter_complete_city_name);
			convertView.setTag(holder);
		}else {
			holder = (CityViewHolder) convertView.getTag();
		}
		// Appending an empty string makes a null name display as the text "null".
		holder.nameView.setText(activity.cities.get(position).name + "");
		 return convertView;
	}
}
