/*
 * Fills feed rows for a list view from the list the caller passed in, kept by reference. getView
 * binds each row's icon through the supplied ImageLoader, then its title and content text. It also
 * binds a FeedItemClickListener that reads this adapter's context and handler when tapped.
 */
package net.taltario.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.taltario.util.WeakHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import net.taltario.R;
import net.taltario.model.UserFunInfo;

/**
 * Adapter over a list of UserFunInfo feeds. Rows are recycled, and each row's child views are
 * cached in a FeedItemHolder kept as the row's tag.
 */
public final class FeedListAdapter extends BaseAdapter {
	
	Context context;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	
	@Override
	public final int getCount() {
		return this.feeds == null ? 0 : this.feeds.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.getFeedAt(position);
	}
	

	@Override
	public final long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0L;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		final UserFunInfo feed = this.getFeedAt(position);
		
		FeedItemHolder holder = null;
		
		// A recycled view with no tag has no holder to reuse, so a fresh row is inflated.
		if (convertView == null || (convertView != null && convertView.getTag() == null)) {
			convertView = LayoutInflater.from(context).inflate(R.layout.index_dyn_item, null);
			
			holder = new FeedItemHolder(this);
			
			holder.itemView = convertView.findViewById(R.id.index_dyn_item_ly);
			holder.image = (ImageView)convertView.findViewById(R.id.index_dyn_item_avatar);
			holder.nameView = (TextView)convertView.findViewById(R.id.index_dyn_item_name);
			holder.descView = (TextView)convertView.findViewById(R.id.index_dyn_item_date);
		} else {
			holder = (FeedItemHolder)convertView.getTag();
		}
		
		// Runs on every bind, including recycled rows, so the image view is pointed at this feed's
		// icon.
		imageLoader.displayImage(feed.icon, holder.image, displayOptions);
		
		holder.nameView.setText(feed.title);
		holder.descView.setText(feed.content);
		
		// A new listener on each bind ties the click to this position's feed; keeping the old one
		// would open whatever feed the recycled row showed before.
		holder.itemView.setOnClickListener(new FeedItemClickListener(this, feed));
		
		// Set after binding so a newly inflated row carries its holder into the next recycle.
		convertView.setTag(holder);
		
		return convertView;
	
	}
	
	private List<UserFunInfo> feeds;
	WeakHandler handler;
	
	public FeedListAdapter(Context context, WeakHandler handler, List<UserFunInfo> feeds, ImageLoader imageLoader, DisplayImageOptions displayOptions) {
	    this.context 		 = context;
        this.feeds           = feeds;
        this.imageLoader 	 = imageLoader;
        this.displayOptions  = displayOptions;
        this.handler 		 = handler;
	}
	
	
	/**
	 * No bounds check: an out-of-range index throws, so positions rely on getCount.
	 */
	private UserFunInfo getFeedAt(int position) {
        return this.feeds.get(position);
    }
}
