/*
 * Reports clicks on the image chooser's cells to its listener as an image path and a position.
 */
package com.cn.taltario.view;

import android.view.View;
import android.widget.ImageView;

final class ChooseImageClickListener implements View.OnClickListener {
    final ChooseDisplayImageView chooser;
    final ImageView imageView;
    final int position;

    ChooseImageClickListener(ChooseDisplayImageView chooser, ImageView imageView, int position) {
        this.chooser = chooser;
        this.imageView = imageView;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        if (this.chooser.listener != null) {
            // The cell one past the last path has no image, so it reports a null path: with 3
            // paths, position 3 gives null.
            String path = this.position == this.chooser.imagePaths.size() ? null : this.chooser.imagePaths.get(this.position);
            this.chooser.listener.onImageClick(path, this.position);
        }
    }
}
