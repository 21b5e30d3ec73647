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

	public boolean dispatchTouchEvent(MotionEvent paramMotionEvent) {
		// A tap that lifts to the right of width minus icon width minus 10dp clears the text, while
		// the icon is showing.
		if (this.clearShown && paramMotionEvent.getAction() == MotionEvent.ACTION_UP
				&& (paramMotionEvent.getX() > getWidth() - this.clearDrawable.getIntrinsicWidth() - this.clearMargin))
			setText("");
		return super.dispatchTouchEvent(paramMotionEvent);
	}

	protected void onFocusChanged(boolean paramBoolean, int paramInt, Rect paramRect) {
		super.onFocusChanged(paramBoolean, paramInt, paramRect);
		// Gaining focus shows the icon only when there is text; losing focus always hides it.
		if (paramBoolean) {
			if (getText().toString().length() > 0)
				showClearIcon();
		} else {
			hideClearIcon();
		}
	}

	protected void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
		super.onTextChanged(paramCharSequence, paramInt1, paramInt2, paramInt3);
		// The clearShown check avoids resetting the drawable on every keystroke.
		if ((paramCharSequence.length() > 0) && (!this.clearShown))
			showClearIcon();
		else if (paramCharSequence.length() == 0)
			hideClearIcon();
	}
}
