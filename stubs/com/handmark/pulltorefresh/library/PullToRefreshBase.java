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
 * refreshable view. Dragging down while that view is at its top (mode PULL_FROM_START or BOTH) or
 * up while it is at its end (PULL_FROM_END or BOTH) starts a refresh and calls the listener's
 * onPullDownToRefresh or onPullUpToRefresh; setRefreshing() starts one from code (as a pull down);
 * onRefreshComplete() marks it complete. Children given in XML go into the refreshable view unless
 * it is a list.
 */
public abstract class PullToRefreshBase<T extends View> extends FrameLayout {
	public enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH
	}

	/**
	 * The two refresh callbacks: a pull from the start (or a refresh started from code), and a pull
	 * from the end.
	 */
	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private final T refreshableView;
	private Mode mode = Mode.PULL_FROM_START;
	private OnRefreshListener2<T> listener;
	private boolean refreshing;
	private boolean pulling;
	private float downY;
	private final int slop;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		slop = ViewConfiguration.get(context).getScaledTouchSlop();
		refreshableView = createRefreshableView(context, attrs);
		super.addView(refreshableView, -1, new FrameLayout.LayoutParams(-1, -1));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	public final T getRefreshableView() {
		return refreshableView;
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		if (refreshableView instanceof ViewGroup && !(refreshableView instanceof AdapterView)) {
			((ViewGroup) refreshableView).addView(child, index, params);
		} else {
			super.addView(child, index, params);
		}
	}

	public final void setMode(Mode mode) {
		this.mode = mode;
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		this.listener = listener;
	}

	public final boolean isRefreshing() {
		return refreshing;
	}

	/** Starts a refresh from code, as a pull from the start would. */
	public final void setRefreshing() {
		startRefresh(true);
	}

	/** The refresh is complete. */
	public final void onRefreshComplete() {
		// Only the flag is cleared, because no loading header or footer is shown here; the
		// library's view shows one during a refresh and scrolls it away on completion.
		refreshing = false;
	}

	private void startRefresh(boolean fromStart) {
		refreshing = true;
		if (listener != null) {
			if (fromStart) {
				listener.onPullDownToRefresh(this);
			} else {
				listener.onPullUpToRefresh(this);
			}
		}
	}

	private boolean canPull(float dy) {
		if (dy > slop) {
			return (mode == Mode.PULL_FROM_START || mode == Mode.BOTH) && !refreshableView.canScrollVertically(-1);
		}
		return dy < -slop && (mode == Mode.PULL_FROM_END || mode == Mode.BOTH) && !refreshableView.canScrollVertically(1);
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
			// Here any pull past the touch slop starts a refresh on release; the library refreshes
			// only when the pull has gone past its header's height, and otherwise springs back.
			startRefresh(event.getY() > downY);
		} else if (action == MotionEvent.ACTION_CANCEL) {
			pulling = false;
		}
		return true;
	}
}
