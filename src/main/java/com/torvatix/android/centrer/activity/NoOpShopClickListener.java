/*
 * Click listener for ShangChengActivity that ignores every click; it never reads the activity
 * reference it stores.
 */
package com.torvatix.android.centrer.activity;

import android.view.View;

final class NoOpShopClickListener implements View.OnClickListener {
    final ShangChengActivity activity;

    NoOpShopClickListener(ShangChengActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
    }
}
