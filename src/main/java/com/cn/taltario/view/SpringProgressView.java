/*
 * Draws a grey rounded track over the whole view, then the green filled part over it, reusing the
 * same rect with a shortened right edge.
 */
package com.cn.taltario.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Horizontal progress bar filled to currentProgress / maxProgress.
 */
public class SpringProgressView extends View {
	public float currentProgress;
	public float maxProgress = 100f;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();

	public SpringProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// A radius of half the height gives fully round ends.
		float radius = getHeight() / 2f;
		rect.set(0, 0, getWidth(), getHeight());
		paint.setColor(Color.rgb(0xDD, 0xDD, 0xDD));
		canvas.drawRoundRect(rect, radius, radius, paint);
		// Capped at 1, and 0 when maxProgress is not positive. For example, 30 of 100 fills 30% of
		// the width.
		float part = maxProgress > 0 ? Math.min(1f, currentProgress / maxProgress) : 0f;
		rect.right = getWidth() * part;
		paint.setColor(Color.rgb(0x2E, 0x9E, 0x5B));
		canvas.drawRoundRect(rect, radius, radius, paint);
	}
}
