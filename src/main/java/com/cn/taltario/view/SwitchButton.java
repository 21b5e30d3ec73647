/*
 * Keeps the state in checked, copies it into the view's selected state and redraws on every
 * change. onDraw reads only checked and the view's size.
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
 * On/off switch drawn as a track with a knob (right and green when checked). A click does not
 * flip it by itself: its owner sets the state with setChecked.
 */
public class SwitchButton extends View {
	public ViewMarker listener;
	private boolean checked;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
		// Copying into setSelected lets state-based drawables and colours follow the switch.
		setSelected(checked);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float radius = getHeight() / 2f;
		rect.set(0, 0, getWidth(), getHeight());
		paint.setColor(checked ? Color.rgb(0x2E, 0x9E, 0x5B) : Color.rgb(0xCC, 0xCC, 0xCC));
		canvas.drawRoundRect(rect, radius, radius, paint);
		paint.setColor(Color.WHITE);
		// The knob centre sits one radius from the left or right end, shrunk by 2 px so the track
		// shows around it. For a 100x40 view, the centre x is 20 unchecked and 80 checked.
		canvas.drawCircle(checked ? getWidth() - radius : radius, radius, radius - 2, paint);
	}
}
