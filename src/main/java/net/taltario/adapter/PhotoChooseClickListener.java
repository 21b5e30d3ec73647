/*
 * Checkbox click handler. It syncs the shared selection with the box's new state, shows or hides
 * the overlay, and notifies the selection listener.
 */
package net.taltario.adapter;

import android.view.View;

final class PhotoChooseClickListener implements View.OnClickListener {
	final PhotoChooseAdapter owner;
	final PhotoChooseHolder holder;
	final int position;
	PhotoChooseClickListener(PhotoChooseAdapter owner,PhotoChooseHolder holder,int position){
		this.owner = owner;
		this.holder = holder;
		this.position = position;
	}
	@Override
	public final void onClick(View v) {
		// CompoundButton toggles before it calls the click listener, so isChecked is already the
		// new state.
		if (holder.checkBox.isChecked()) {
			owner.selectedUris.add(owner.photos.get(position).uri);
		} else {
			owner.selectedUris.remove(owner.photos.get(position).uri);
		}
		holder.layer.setVisibility((holder.checkBox.isChecked() ? View.VISIBLE
				: View.GONE));
		owner.selectionListener.onSelectionChanged();
	}
}
