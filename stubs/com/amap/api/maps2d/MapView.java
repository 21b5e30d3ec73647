package com.amap.api.maps2d;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps2d.model.Marker;

/**
 * Stand-in for the AMap 2D map SDK's MapView: a plain View (no tiles) that draws the markers of its AMap around the camera
 * target, a dot each with its title when its info window is shown, and reports taps on them.
 */
public class MapView extends View {
	private final AMap map = new AMap(this);
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextSize(32);
	}

	public AMap getMap() {
		return map;
	}

	public void onCreate(Bundle savedInstanceState) {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onSaveInstanceState(Bundle outState) {
	}

	public void onDestroy() {
		map.markers.clear();
	}

	/** Screen x, y of a marker: 2^zoom pixels per degree, centred on the camera target. */
	private float[] place(Marker marker) {
		double scale = Math.pow(2, map.zoom);
		return new float[] { (float) (getWidth() / 2 + (marker.position.longitude - map.cameraTarget.longitude) * scale),
				(float) (getHeight() / 2 - (marker.position.latitude - map.cameraTarget.latitude) * scale) };
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.rgb(0xE8, 0xF0, 0xE0));
		for (Marker marker : map.markers) {
			float[] p = place(marker);
			paint.setColor(Color.RED);
			canvas.drawCircle(p[0], p[1], 16, paint);
			if (marker.isInfoWindowShown() && marker.title != null) {
				paint.setColor(Color.BLACK);
				canvas.drawText(marker.title, p[0] + 20, p[1], paint);
			}
		}
	}

	/**
	 * Every touch is consumed, and only a release within 48 px of a dot reaches the marker
	 * listener; unlike the SDK's map, dragging and pinching neither pan nor zoom it.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_UP && map.markerClickListener != null) {
			for (Marker marker : map.markers) {
				float[] p = place(marker);
				if (Math.abs(p[0] - event.getX()) < 48 && Math.abs(p[1] - event.getY()) < 48) {
					map.markerClickListener.onMarkerClick(marker);
					break;
				}
			}
		}
		return true;
	}
}
