package uk.co.senab.photoview;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Stand-in for the PhotoView library's attacher: single tap goes to the tap listener g, double tap
 * zooms the view in to 2x or back to 1x.
 */
public class PhotoViewAttacher extends GestureDetector.SimpleOnGestureListener {
	public k g;
	private final PhotoView view;

	PhotoViewAttacher(PhotoView view) {
		this.view = view;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return true;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		if (g != null) {
			g.a();
		}
		return true;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		float scale = view.getScaleX() > 1f ? 1f : 2f;
		view.setScaleX(scale);
		view.setScaleY(scale);
		return true;
	}
}
