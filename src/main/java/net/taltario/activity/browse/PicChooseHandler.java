/*
 * Handler for CommonPicChooseActivity that ignores what each message holds and simply refreshes
 * both the photo adapter and the directory adapter.
 */
package net.taltario.activity.browse;

import android.os.Message;

import com.cn.taltario.util.WeakHandler;

final class PicChooseHandler extends WeakHandler {

    final CommonPicChooseActivity activity;

    PicChooseHandler(CommonPicChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        this.activity.photoAdapter.notifyDataSetChanged();
        this.activity.dirAdapter.notifyDataSetChanged();
    }
}
