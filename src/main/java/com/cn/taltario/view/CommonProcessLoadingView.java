/*
 * Shows a loading message in an inflated layout and fades the whole view in or out whenever its
 * visibility changes.
 */
package com.cn.taltario.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.taltario.IdResources;
import com.cn.taltario.LayoutResources;

/**
 * 数据加载时显示控件
 */
public class CommonProcessLoadingView extends LinearLayout {
	private TextView messageView;

	public CommonProcessLoadingView(Context context) {
		this(context, null);
	}

	public CommonProcessLoadingView(Context context,
                                    AttributeSet attrs) {
		super(context, attrs);
		View view = LayoutInflater.from(context).inflate(LayoutResources.commonProcessLoadingView,
				this);
		this.messageView = ((TextView) view
				.findViewById(IdResources.processMessage));
		// A click listener, even null, makes the view clickable so it swallows taps over the
		// content beneath.
		setOnClickListener(null);
	}

	public final void setMessage(String message) {
		this.messageView.setText(message);
	}

	public void setVisibility(int visibility) {
		// Any fade still running is cancelled first; VISIBLE fades in and GONE fades out over 500
		// ms, while INVISIBLE changes with no animation.
		clearAnimation();
		AlphaAnimation animation = null;
		if (visibility == View.VISIBLE)
			animation = new AlphaAnimation(0.0F, 1.0F);
		else if (visibility == View.GONE)
			animation = new AlphaAnimation(1.0F, 0.0F);
		if (animation != null) {
			animation.setDuration(500L);
			startAnimation(animation);
		}
		super.setVisibility(visibility);
	}
}
