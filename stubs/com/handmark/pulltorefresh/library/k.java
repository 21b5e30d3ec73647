package com.handmark.pulltorefresh.library;

import android.view.View;

/**
 * Stand-in for the pull-to-refresh library's refresh listener (short name k): a() on a pull from
 * the start (or a started refresh), b() on a pull from the end.
 */
public interface k<V extends View> {
	void a();

	void b();
}
