package com.handmark.pulltorefresh.library;

/**
 * Stand-in for the pull-to-refresh library's mode type (short name h): which pulls start a refresh.
 */
public enum h {
	DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH
}
