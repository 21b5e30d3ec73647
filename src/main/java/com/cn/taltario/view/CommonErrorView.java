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

	public CommonErrorView(Context paramContext) {
		this(paramContext, null);
	}

	public CommonErrorView(Context paramContext,
			AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
		View localView = LayoutInflater.from(paramContext).inflate(
				LayoutResources.commonErrorView, this);
		// These ids must exist in the inflated layout, or the fields are null.
		this.iconView = ((ImageView) localView
				.findViewById(IdResources.errorIcon));
		this.titleView = ((TextView) localView
				.findViewById(IdResources.errorTitle));
		this.messageView = ((TextView) localView
				.findViewById(IdResources.errorMessage));
		this.retryButton = ((Button) localView
				.findViewById(IdResources.errorButton));
		// Setting a null listener still makes the view clickable, so taps on it are consumed and
		// don't reach views beneath.
		setOnClickListener(null);
	}
}
