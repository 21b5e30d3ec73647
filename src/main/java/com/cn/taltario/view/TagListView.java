/*
 * Measuring and laying out share one routine, arrange. onMeasure measures each child from its
 * layout params, then calls arrange without placing anything to learn the height. onLayout calls
 * it again with the final width to place the children. Tags and rows are 8 dp apart.
 */
package com.cn.taltario.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cn.taltario.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays its tag views out in rows, left to right, starting a new row when one is full. Callers
 * inflate and add the tag views, keep their texts in tags and are told of clicks through
 * tagSelectListeners (TagClickListener).
 */
public class TagListView extends ViewGroup {
	public final LayoutInflater inflater;
	public final List<String> tags = new ArrayList<String>();
	public final List<TagSelectListener> tagSelectListeners = new ArrayList<TagSelectListener>();
	private final int spacing;

	public TagListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflater = LayoutInflater.from(context);
		spacing = DensityUtil.dp2px(context, 8);
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new TagLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	/**
	 * A non-negative size means exactly that size. MATCH_PARENT and WRAP_CONTENT are negative, so
	 * both become "at most max".
	 */
	private static int childSpec(int size, int max) {
		return size >= 0 ? MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST);
	}

	/** Places the children in rows no wider than width; returns the height used. */
	private int arrange(int width, boolean layout) {
		int x = 0, y = 0, rowHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
			// The x > 0 check keeps a child wider than the row on a line of its own instead of
			// leaving an empty row above it. For example, at width 100, children 60 and 50 wide:
			// the second would start at 68, and 68 + 50 > 100, so it wraps.
			if (x > 0 && x + w > width) {
				x = 0;
				y += rowHeight + spacing;
				rowHeight = 0;
			}
			if (layout) {
				child.layout(x, y, x + w, y + h);
			}
			// Spacing follows every child but only shows when another child comes after it on the
			// same row.
			x += w + spacing;
			rowHeight = Math.max(rowHeight, h);
		}
		// The last row's top plus its tallest child. This is 0 when no child is visible.
		return y + rowHeight;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// An UNSPECIFIED width counts as unlimited, so everything fits in one row. The reported
		// width then starts from 0 and is resolved against the spec.
		int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
				: MeasureSpec.getSize(widthMeasureSpec);
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			ViewGroup.LayoutParams lp = child.getLayoutParams();
			int w = lp instanceof TagLayoutParams ? ((TagLayoutParams) lp).width : lp.width;
			int h = lp instanceof TagLayoutParams ? ((TagLayoutParams) lp).height : lp.height;
			// Height is bounded by MAX_VALUE >> 2, a large limit that still fits in the size bits
			// of a MeasureSpec.
			child.measure(childSpec(w, width), childSpec(h, Integer.MAX_VALUE >> 2));
		}
		int height = arrange(width, false);
		setMeasuredDimension(resolveSize(width == Integer.MAX_VALUE ? 0 : width, widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		arrange(r - l, true);
	}
}
