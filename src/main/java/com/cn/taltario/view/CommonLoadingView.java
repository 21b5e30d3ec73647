/*
 * Animates a row of dots from an inflated layout by lighting one dot at a time. start posts a
 * fresh LoadingTickRunnable after stopping any earlier one; stop clears the running flag, removes
 * the pending tick and rewinds to the first dot; showNextFrame advances the highlight by one.
 */
package com.cn.taltario.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.cn.taltario.IdResources;
import com.cn.taltario.LayoutResources;
import com.nineoldandroids.view.ViewHelper;

/**
 * 数据加载显示布局
 */
public class CommonLoadingView extends LinearLayout {
	LinearLayout dotsLayout;
	LoadingTickRunnable animationTask;
	long frameDelay = 500L;
	int childCount = 0;
	int currentIndex = 0;
	boolean running = false;

	public CommonLoadingView(Context context) {
		this(context, null);
	}

	public CommonLoadingView(Context context,
                             AttributeSet attrs) {
		super(context, attrs);
		View view = LayoutInflater.from(context).inflate(
				LayoutResources.commonLoadingView, this);
		this.dotsLayout = ((LinearLayout) view
				.findViewById(IdResources.loadingDots));
		// The dot count is read once here, so dots added to the layout later are not animated.
		this.childCount = this.dotsLayout.getChildCount();
		setOnClickListener(null);
	}

	/**
	 * 高亮当前项, 其余项半透明, 然后移到下一项
	 */
	static void showNextFrame(CommonLoadingView view) {
		int i = 0;
		// With 3 dots the highlight goes 0, 1, 2 and wraps back to 0 when currentIndex reaches 3;
		// a single dot is left unchanged.
		if (view.childCount != 1) {
			if (view.currentIndex == view.childCount)
				view.currentIndex = 0;
			for (; i < view.childCount; i++) {
				if (i == view.currentIndex)
					ViewHelper.setAlpha(view.dotsLayout.getChildAt(i), 1.0F);
				else
					ViewHelper.setAlpha(view.dotsLayout.getChildAt(i), 0.2F);
			}
			view.currentIndex++;
		}
	}

	/**
	 * 开始执行显示刷新
	 */
	public final void start() {
		if (this.animationTask != null)
			stop();
		this.running = true;
		this.animationTask = new LoadingTickRunnable(this);
		post(this.animationTask);
	}

	/**
	 * 停止执行显示刷新
	 */
	public final void stop() {
		this.running = false;
		// A tick still waiting would run on into the next start's animation.
		removeCallbacks(this.animationTask);
		this.currentIndex = 0;
	}
}
