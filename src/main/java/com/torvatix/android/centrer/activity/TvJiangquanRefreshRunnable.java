/*
 * Runnable that only calls TVjiangquanActivity.fetchTask for its activity, on whatever thread runs
 * it.
 */
package com.torvatix.android.centrer.activity;

final class TvJiangquanRefreshRunnable implements Runnable {
    final TVjiangquanActivity activity;

    TvJiangquanRefreshRunnable(TVjiangquanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        TVjiangquanActivity.fetchTask(this.activity);
    }
}
