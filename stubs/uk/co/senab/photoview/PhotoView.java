package uk.co.senab.photoview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Stand-in for the PhotoView library's PhotoView: an ImageView whose touches go to its attacher a
 * (tap listener, double-tap zoom).
 */
public class PhotoView extends ImageView {
	public final PhotoViewAttacher a = new PhotoViewAttacher(this);
	private final GestureDetector detector;

	public PhotoView(Context context) {
		super(context);
		detector = new GestureDetector(context, a);
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return detector.onTouchEvent(event) || super.onTouchEvent(event);
	}
}
