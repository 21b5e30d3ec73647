/*
 * Marker tap handler for the map in DaZhongBrowseActivity; it acts only on the Marker it is handed
 * and keeps no state of its own.
 */
package net.taltario.activity.convenient;

import com.amap.api.maps2d.AMap.OnMarkerClickListener;
import com.amap.api.maps2d.model.Marker;

/**
 * A tap on the business's marker shows its name again and is consumed, so the map stays put.
 */
final class DaZhongMarkerClickListener implements OnMarkerClickListener {

		DaZhongMarkerClickListener(DaZhongBrowseActivity browseActivity) {
		}

		@Override
		public final boolean onMarkerClick(Marker marker) {
			marker.showInfoWindow();
			return true;
		}
	}
