/*
 * A tab button that inflates main_tab_item into itself. It holds the tag, title and icon resource
 * that MainTabActivity fills in, plus the icon and label views whose selected state setActive
 * toggles.
 */
package net.taltario.frame.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.taltario.R;

/**
 * 自定义Tab视图
 */
public class TabView extends LinearLayout {
	String tabTag;
	String title;
	int iconRes;
	
	ImageView icon;
	TextView label;
	
	private View itemView;
	/**
	 * Never changed in this class, so setActive always applies while this field stays true.
	 */
	private boolean selectable = true;
	
	public TabView(Context context) {
		super(context);
		initViews(context);
	}

	public TabView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	public TabView(Context context, AttributeSet attrs) {
		// Delegates with defStyle 0 so that initViews runs once.
		this(context, attrs, 0);
	}

	private void initViews(Context context) {
		// Inflating with a non-null root attaches the layout to this view and returns the root, so
		// itemView is this TabView.
		itemView = LayoutInflater.from(context).inflate(R.layout.main_tab_item, this);
		icon = (ImageView) itemView.findViewById(R.id.main_tab_img);
		label = (TextView) itemView.findViewById(R.id.main_tab_txt);
	}

	public final void setActive(boolean selected) {
		if (selectable) {
			// Setting the selected state lets any selector drawables or colour lists on these
			// views switch appearance.
			icon.setSelected(selected);
			label.setSelected(selected);
		}
	}
}
