/*
 * Click handler that does nothing when clicked; the stored JiFenMingXi reference is never read.
 */
package com.torvatix.android.centrer.activity;

import android.view.View;

final class EmptyClickListener2 implements View.OnClickListener {
    final JiFenMingXi points;

    EmptyClickListener2(JiFenMingXi points) {
        this.points = points;
    }

    @Override
    public final void onClick(View view) {
    }
}
