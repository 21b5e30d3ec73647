/*
 * An EditText that shows a clear icon at its right edge and empties the text when the icon area is
 * tapped. The icon follows text and focus: it appears when text is entered or the field gains
 * focus with text, and goes away when the text is empty or focus is lost; clearShown mirrors its
 * state for the touch check.
 */
package com.cn.taltario.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.cn.taltario.DrawableResources;
import com.cn.taltario.util.DensityUtil;

/**
 * 可修改删除数据编辑框
 */
public class DefaultEditText extends EditText {
	private boolean clearShown;
	private Context context;
	private Drawable clearDrawable;
	private int clearMargin;
	public Dialog dialog;

	public DefaultEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.clearDrawable = getResources().getDrawable(DrawableResources.clearIcon);
		this.clearShown = false;
		this.clearMargin = DensityUtil.dp2px(context, 10.0F);
	}

	/**
	 * 显示删除按钮
	 */
	private void showClearIcon() {
		setCompoundDrawablesWithIntrinsicBounds(null, null, this.clearDrawable, null);
		this.clearShown = true;
	}

	/**
	 * 隐藏删除按钮
	 */
	private void hideClearIcon() {
		setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		this.clearShown = false;
	}

	/**
	 * Example: a width of 600px, a 48px icon and a 30px margin clear the text for lifts at x above
	 * 522; the event is still passed on to EditText afterwards.
	 */
	public boolean dispatchTouchEvent(MotionEvent event) {
		// A tap that lifts to the right of width minus icon width minus 10dp clears the text, while
		// the icon is showing.
		if (this.clearShown && event.getAction() == MotionEvent.ACTION_UP
				&& (event.getX() > getWidth() - this.clearDrawable.getIntrinsicWidth() - this.clearMargin))
			setText("");
		return super.dispatchTouchEvent(event);
	}

	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		if (focused) {
			if (getText().toString().length() > 0)
				showClearIcon();
		} else {
			hideClearIcon();
		}
	}

	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		// This shows the icon on any non-empty text change, including text set while the field has
		// no focus.
		if ((text.length() > 0) && (!this.clearShown))
			showClearIcon();
		else if (text.length() == 0)
			hideClearIcon();
	}
}
