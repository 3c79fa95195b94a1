/*
 * Thin wrapper so the static TVjiangquanActivity.acceptTask can be handed to a Thread; run does
 * nothing but that one call.
 */
package com.torvatix.android.centrer.activity;

/**
 * Accepts the task shown on a worker thread; the reply goes to taskHandler (7 accepted, 5 not).
 */
final class TvJiangquanTaskRunnable implements Runnable {
    final TVjiangquanActivity activity;

    TvJiangquanTaskRunnable(TVjiangquanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        TVjiangquanActivity.acceptTask(this.activity);
    }
}
