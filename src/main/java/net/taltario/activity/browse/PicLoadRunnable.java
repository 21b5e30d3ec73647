/*
 * Loads all images with no filter, then the image folders, and only after both sends message 0 to
 * the activity's uiHandler.
 */
package net.taltario.activity.browse;

final class PicLoadRunnable implements Runnable {

    final CommonPicChooseActivity activity;

    PicLoadRunnable(CommonPicChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.loadImages(null);
        this.activity.loadImageDirs();
        this.activity.uiHandler.sendEmptyMessage(0);
    }
}
