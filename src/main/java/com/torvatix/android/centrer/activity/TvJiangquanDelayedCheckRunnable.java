/*
 * Waits two seconds and then calls queryTask, so it has to run on a worker thread. If the sleep is
 * interrupted, queryTask runs at once.
 */
package com.torvatix.android.centrer.activity;

final class TvJiangquanDelayedCheckRunnable implements Runnable {
    final TVjiangquanActivity activity;

    TvJiangquanDelayedCheckRunnable(TVjiangquanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        this.activity.queryTask();
    }
}
