/*
 * Posts an empty message with what=1 to JiFenMingXi's handler, so that work runs on the handler's
 * thread.
 */
package com.torvatix.android.centrer.activity;

final class MessageOneRunnable implements Runnable {
    final JiFenMingXi points;

    MessageOneRunnable(JiFenMingXi points) {
        this.points = points;
    }

    @Override
    public final void run() {
        points.handler.sendEmptyMessage(1);
    }
}
