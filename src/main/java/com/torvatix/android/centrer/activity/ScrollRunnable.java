/*
 * Defers a call to JiFenMingXi.loadPropertyDetails with the points screen and the three integers
 * captured at construction, passed in the order index, start, end.
 */
package com.torvatix.android.centrer.activity;

final class ScrollRunnable implements Runnable {
    final JiFenMingXi points;
    private final int index;
    private final int start;
    private final int end;

    ScrollRunnable(JiFenMingXi jifenmingxi, int i, int j, int k) {
        this.points = jifenmingxi;
        index = i;
        start = j;
        end = k;
    }

    @Override
    public final void run() {
        JiFenMingXi.loadPropertyDetails(points, index, start, end);
    }
}
