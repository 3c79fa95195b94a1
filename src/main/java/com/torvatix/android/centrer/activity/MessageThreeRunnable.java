/*
 * Posts an empty message with what=3 to JiFenMingXi's handler, so that work runs on the handler's
 * thread.
 */
package com.torvatix.android.centrer.activity;

final class MessageThreeRunnable implements Runnable {
    final JiFenMingXi points;

    MessageThreeRunnable(JiFenMingXi points) {
        this.points = points;
    }

    @Override
    public final void run() {
        points.handler.sendEmptyMessage(3);
    }
}
