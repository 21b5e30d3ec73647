/*
 * Drops one chosen image by index from both the chooser's child views and its path list, then
 * brings back the add button once below maxCount.
 */
package net.taltario.activity.index;

import android.view.View;

import net.taltario.user.OnIndexChangedListener;

final class PublishImageRemoveListener implements OnIndexChangedListener {
	final IndexPublishActivity activity;
	PublishImageRemoveListener(IndexPublishActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onIndexChanged(int index) {
		// This relies on child views and paths sharing indexes.
		activity.photoChooser.removeViewAt(index);
		activity.photoChooser.imagePaths.remove(index);
		if (activity.photoChooser.imagePaths.size() < activity.photoChooser.maxCount) {
			activity.photoChooser.addButton.setVisibility(View.VISIBLE);
		}
		activity.photoChooser.invalidate();
	}
}
