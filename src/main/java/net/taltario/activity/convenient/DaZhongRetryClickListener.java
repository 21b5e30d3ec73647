package net.taltario.activity.convenient;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Goes through retryLoad rather than calling loadBusinesses directly, unlike the reload listeners.
 */
final class DaZhongRetryClickListener implements OnClickListener {

		private final ConvenientDaZhongActivity activity;

		DaZhongRetryClickListener(ConvenientDaZhongActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
		public final void onClick(View v) {
			ConvenientDaZhongActivity.retryLoad(activity);
		}
	}
