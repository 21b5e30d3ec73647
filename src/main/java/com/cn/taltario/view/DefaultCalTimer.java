/*
 * Builds, in code, a row of a timer icon and hour, minute and second fields with labels, plus a
 * hidden tenths field. start creates, updates or stops a TimerThread, and the static showTime
 * splits a count of tenths of a second into the text fields.
 */
package com.cn.taltario.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.taltario.ColorResources;
import com.cn.taltario.DrawableResources;
import com.cn.taltario.util.DensityUtil;
import com.cn.taltario.util.WeakHandler;

/**
 * 限时部分显示(时/分/秒)
 */
public class DefaultCalTimer extends LinearLayout {
	TextView hoursView;
	TextView minutesView;
	TextView secondsView;
	TextView tenthsView;
	TimerThread countDownThread;
	WeakHandler handler = new CalTimerHandler(this);

	public DefaultCalTimer(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);

		ImageView iconView = new ImageView(getContext());
		int iconSize = DensityUtil.dp2px(getContext(), 20.0F);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(iconSize, iconSize);
		// The right margin of 15 is in raw pixels, unlike the icon size, which is converted from
		// dp.
		layoutParams.setMargins(0, 0, 15, 0);
		iconView.setLayoutParams(layoutParams);
		iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		iconView.setImageResource(DrawableResources.timerIcon);
		addView(iconView);

		hoursView = createTimeView();
		addLabel("时");
		minutesView = createTimeView();
		addLabel("分");
		secondsView = createTimeView();
		addLabel("秒");
		tenthsView = createTimeView();
		// Hidden, but showTime still updates it.
		tenthsView.setVisibility(GONE);
	}

	private TextView createTimeView() {
		TextView textView = new TimerTextView(this, getContext());
		textView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		textView.setTextSize(16.0F);
		textView.setTextColor(getResources().getColor(
				ColorResources.timerText));
		textView.setText("00");
		textView.setGravity(Gravity.LEFT);

		addView(textView);
		return textView;
	}

	/**
	 * Pads single digits with a leading zero; 10 and above print as they are, so 120 hours shows
	 * as 120.
	 */
	private static String formatTwoDigits(int value) {
		String text;
		if (value == 0) {
			text = "00";
		}
		else if (value < 10) {
			text = "0" + value;
		} else {
			text = String.valueOf(value);
		}
		return text;
	}

	/**
	 * 按十分之一秒为单位的时间刷新显示
	 */
	static void showTime(DefaultCalTimer timer, int totalTenths) {
		// Example: 37235 tenths gives tenths 5 and 3723 seconds, which is 1 hour, 2 minutes and 3
		// seconds, shown as 01, 02, 03.
		int tenths = totalTenths % 10;
		int totalSeconds = totalTenths / 10;
		int seconds = totalSeconds % 60;
		int minutes = totalSeconds / 60 % 60;
		// Hours are not wrapped at 24.
		int hours = totalSeconds / 60 / 60;
		timer.hoursView.setText(formatTwoDigits(hours));
		timer.minutesView.setText(formatTwoDigits(minutes));
		timer.secondsView.setText(formatTwoDigits(seconds));
		timer.tenthsView.setText(String.valueOf(tenths));
	}

	private void addLabel(String label) {
		TextView textView = new TextView(getContext());
		textView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		textView.setTextSize(13.0F);
		textView.setTextColor(Color.GRAY);
		textView.setText(label);
		addView(textView);
	}

	/**
	 * 开始倒计时
	 */
	public final void start(int seconds, boolean running) {
		// A count of zero or less only clears the running flag of a live thread and never starts
		// one.
		if (seconds <= 0) {
			if ((this.countDownThread != null) && (this.countDownThread.isAlive()))
				this.countDownThread.running = false;
		} else if ((this.countDownThread != null) && (this.countDownThread.isAlive())) {
			this.countDownThread.seconds = seconds;
			this.countDownThread.running = running;
		} else {
			// A new thread is made only when none exists or the last one has finished.
			this.countDownThread = new TimerThread(this, new CalTimerRunnable(this), seconds, running);
			this.countDownThread.start();
		}
	}
}
