/*
 * Draws both bitmaps at the origin with one shared paint whose alpha is set before each draw. Its
 * owner sets alpha and calls invalidate, as ViewPagerHeader.paintTab does.
 */
package com.cn.taltario.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Tab icon that cross-fades from normalBitmap to selectedBitmap as alpha goes from 0 to 255.
 */
public class TabIconView extends View {
	public Bitmap normalBitmap;
	public Bitmap selectedBitmap;
	public Paint paint;
	public int alpha;

	public TabIconView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Nothing is drawn until the paint and both bitmaps are set.
		if (paint == null || normalBitmap == null || selectedBitmap == null) {
			return;
		}
		// The two alphas always add up to 255. At 64, the normal icon draws at 191 and the
		// selected one at 64.
		paint.setAlpha(255 - alpha);
		canvas.drawBitmap(normalBitmap, 0, 0, paint);
		paint.setAlpha(alpha);
		canvas.drawBitmap(selectedBitmap, 0, 0, paint);
	}
}
