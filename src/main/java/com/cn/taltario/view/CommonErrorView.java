/*
 * Inflates a fixed error layout into this LinearLayout and exposes its icon, title, message and
 * retry button as public fields for callers to fill in and wire up.
 */
package com.cn.taltario.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.taltario.IdResources;
import com.cn.taltario.LayoutResources;

/**
 * 提示显示布局
 */
public class CommonErrorView extends LinearLayout {
	public ImageView iconView;
	public TextView titleView;
	public TextView messageView;
	public Button retryButton;

	public CommonErrorView(Context context) {
		this(context, null);
	}

	public CommonErrorView(Context context,
			AttributeSet attrs) {
		super(context, attrs);
		View view = LayoutInflater.from(context).inflate(
				LayoutResources.commonErrorView, this);
		this.iconView = ((ImageView) view
				.findViewById(IdResources.errorIcon));
		this.titleView = ((TextView) view
				.findViewById(IdResources.errorTitle));
		this.messageView = ((TextView) view
				.findViewById(IdResources.errorMessage));
		this.retryButton = ((Button) view
				.findViewById(IdResources.errorButton));
		// Setting any click listener, even null, marks the view clickable, so taps on it are
		// consumed rather than reaching views underneath.
		setOnClickListener(null);
	}
}
