/*
 * Wraps JiFenMingXi.loadTotalCount as a Runnable so it can be run on another thread or posted for
 * later.
 */
package com.torvatix.android.centrer.activity;

final class PointsLoadRunnable implements Runnable {
    final JiFenMingXi points;

    PointsLoadRunnable(JiFenMingXi points) {
        this.points = points;
    }

    @Override
    public final void run() {
        points.loadTotalCount();
    }
}
