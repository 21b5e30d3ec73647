package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;

/**
 * Stand-in for the pull-to-refresh library's PullToRefreshBase: a FrameLayout holding the
 * refreshable view d. Dragging down while d is at its top (mode PULL_FROM_START or BOTH) or up
 * while it is at its end (PULL_FROM_END or BOTH) starts a refresh and calls the listener's a() or
 * b(); k() starts one from code (a()); j() marks it complete. Children given in XML go into d
 * unless d is a list.
 */
public abstract class PullToRefreshBase<T extends View> extends FrameLayout {
	public enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH
	}

	public T d;
	private h mode = h.PULL_FROM_START;
	private k<T> listener;
	private boolean refreshing;
	private boolean pulling;
	private float downY;
	private final int slop;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		slop = ViewConfiguration.get(context).getScaledTouchSlop();
		T view = createRefreshableView(context, attrs);
		super.addView(view, -1, new FrameLayout.LayoutParams(-1, -1));
		d = view;
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		if (d instanceof ViewGroup && !(d instanceof AdapterView)) {
			((ViewGroup) d).addView(child, index, params);
		} else {
			super.addView(child, index, params);
		}
	}

	public final void setMode(Mode mode) {
		a(h.valueOf(mode.name()));
	}

	public final void a(h mode) {
		this.mode = mode;
	}

	/** Sets the refresh listener. */
	public final void a(k<T> listener) {
		this.listener = listener;
	}

	/** Same as a(k). */
	public final void setOnRefreshListener(k<T> listener) {
		a(listener);
	}

	public final boolean isRefreshing() {
		return refreshing;
	}

	/** Starts a refresh from code, as a pull from the start would. */
	public final void k() {
		startRefresh(true);
	}

	/** The refresh is complete. */
	public final void j() {
		refreshing = false;
	}

	private void startRefresh(boolean fromStart) {
		refreshing = true;
		if (listener != null) {
			if (fromStart) {
				listener.a();
			} else {
				listener.b();
			}
		}
	}

	private boolean canPull(float dy) {
		if (dy > slop) {
			return (mode == h.PULL_FROM_START || mode == h.BOTH) && !d.canScrollVertically(-1);
		}
		return dy < -slop && (mode == h.PULL_FROM_END || mode == h.BOTH) && !d.canScrollVertically(1);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = event.getY();
			pulling = false;
		} else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !refreshing && canPull(event.getY() - downY)) {
			pulling = true;
		}
		return pulling;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			downY = event.getY();
		} else if (action == MotionEvent.ACTION_MOVE && !pulling && !refreshing) {
			pulling = canPull(event.getY() - downY);
		} else if (action == MotionEvent.ACTION_UP && pulling) {
			pulling = false;
			startRefresh(event.getY() > downY);
		} else if (action == MotionEvent.ACTION_CANCEL) {
			pulling = false;
		}
		return true;
	}
}
