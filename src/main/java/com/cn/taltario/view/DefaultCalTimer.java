package com.cn.taltario.view;

import android.content.Context;
import android.util.AttributeSet;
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
		// 0 is horizontal.
		setOrientation(0);

		ImageView localImageView = new ImageView(getContext());
		int i = DensityUtil.dp2px(getContext(), 20.0F);
		LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(i, i);
		// The right margin is 15 px, not dp.
		localLayoutParams.setMargins(0, 0, 15, 0);
		localImageView.setLayoutParams(localLayoutParams);
		localImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		localImageView.setImageResource(DrawableResources.timerIcon);
		addView(localImageView);

		hoursView = createTimeView();
		addLabel("时");
		minutesView = createTimeView();
		addLabel("分");
		secondsView = createTimeView();
		addLabel("秒");
		tenthsView = createTimeView();
		// Hidden (8 is GONE), but showTime still updates it.
		tenthsView.setVisibility(8);
	}

	private TextView createTimeView() {
		TextView localTextView = new TimerTextView(this, getContext());
		localTextView.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));

		localTextView.setTextSize(16.0F);
		localTextView.setTextColor(getResources().getColor(
				ColorResources.timerText));
		localTextView.setText("00");
		// 3 is Gravity.LEFT.
		localTextView.setGravity(3);

		addView(localTextView);
		return localTextView;
	}

	/**
	 * Pads 0 to 9 to two digits; 10 and above print as they are.
	 */
	private static String formatTwoDigits(int paramInt) {
		String str;
		if (paramInt == 0) {
			str = "00";
		}
		else if (paramInt < 10) {
			str = "0" + paramInt;
		} else {
			str = String.valueOf(paramInt);
		}
		return str;
	}

	/**
	 * 按十分之一秒为单位的时间刷新显示
	 */
	static void showTime(DefaultCalTimer timer, int paramInt) {
		// The input is in tenths of a second. For example, 37265 gives 5 tenths and 3726 s, which
		// shows as 01:02:06. Hours are not wrapped, so 100 h prints "100".
		int tenths = paramInt % 10;
		int totalSeconds = paramInt / 10;
		int seconds = totalSeconds % 60;
		int minutes = totalSeconds / 60 % 60;
		int hours = totalSeconds / 60 / 60;
		timer.hoursView.setText(formatTwoDigits(hours));
		timer.minutesView.setText(formatTwoDigits(minutes));
		timer.secondsView.setText(formatTwoDigits(seconds));
		timer.tenthsView.setText(String.valueOf(tenths));
	}

	private void addLabel(String paramString) {
		TextView localTextView = new TextView(getContext());
		localTextView.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
		localTextView.setTextSize(13.0F);
		// -7829368 is 0xFF888888, Color.GRAY.
		localTextView.setTextColor(-7829368);
		localTextView.setText(paramString);
		addView(localTextView);
	}

	/**
	 * 开始倒计时
	 */
	public final void start(int paramInt, boolean paramBoolean) {
		// A non-positive value stops a live thread. Otherwise a live thread takes the new value
		// and run flag, and a new thread starts only when none is alive.
		if (paramInt <= 0) {
			if ((this.countDownThread != null) && (this.countDownThread.isAlive()))
				this.countDownThread.running = false;
		} else if ((this.countDownThread != null) && (this.countDownThread.isAlive())) {
			this.countDownThread.seconds = paramInt;
			this.countDownThread.running = paramBoolean;
		} else {
			this.countDownThread = new TimerThread(this, new CalTimerRunnable(this), paramInt, paramBoolean);
			this.countDownThread.start();
		}
	}
}
