/*
 * Click handler that closes the JiFenMingXi screen by calling finish on the activity given at
 * construction.
 */
package com.torvatix.android.centrer.activity;

import android.view.View;

final class FinishClickListener2 implements View.OnClickListener {
    final JiFenMingXi points;

    FinishClickListener2(JiFenMingXi points) {
        this.points = points;
    }

    @Override
    public final void onClick(View view) {
        points.finish();
    }
}
