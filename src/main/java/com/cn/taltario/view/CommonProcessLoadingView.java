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

	public CommonProcessLoadingView(Context paramContext) {
		this(paramContext, null);
	}

	public CommonProcessLoadingView(Context paramContext,
                                    AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
		View localView = LayoutInflater.from(paramContext).inflate(LayoutResources.commonProcessLoadingView,
				this);
		this.messageView = ((TextView) localView
				.findViewById(IdResources.processMessage));
		// A null listener still makes the view clickable, so it swallows taps while shown.
		setOnClickListener(null);
	}

	public final void setMessage(String paramString) {
		this.messageView.setText(paramString);
	}

	public void setVisibility(int paramInt) {
		// Cancels a running fade so quick toggles don't overlap.
		clearAnimation();
		AlphaAnimation localAlphaAnimation = null;
		// 0 is VISIBLE (fade in) and 8 is GONE (fade out), each over 500 ms; INVISIBLE switches
		// without animation.
		if (paramInt == 0)
			localAlphaAnimation = new AlphaAnimation(0.0F, 1.0F);
		else if (paramInt == 8)
			localAlphaAnimation = new AlphaAnimation(1.0F, 0.0F);
		if (localAlphaAnimation != null) {
			localAlphaAnimation.setDuration(500L);
			startAnimation(localAlphaAnimation);
		}
		super.setVisibility(paramInt);
	}
}
