/*
 * Opens IndexFunActivity for the stored category with the fixed scope "all", unlike the "own"
 * scope that UserMenuClickListener passes for the same activity.
 */
package net.taltario.frame.fragment;

import net.taltario.activity.index.IndexFunActivity;
import net.taltario.application.InitApplication;

final class IndexFunRunnable implements Runnable {

    final IndexFragment fragment;
    final String category;

    IndexFunRunnable(IndexFragment fragment, String category) {
        this.fragment = fragment;
        this.category = category;
    }

    @Override
    public final void run() {
        IndexFunActivity.start(InitApplication.getInstance(), category, "all");
    }
}
