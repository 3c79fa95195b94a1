/*
 * Click listener for TVjiangquanActivity whose onClick is empty, so clicks on its view have no
 * effect.
 */
package com.torvatix.android.centrer.activity;

import android.view.View;

final class TvJiangquanNoOpClickListener implements View.OnClickListener {
    final TVjiangquanActivity activity;

    TvJiangquanNoOpClickListener(TVjiangquanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
    }
}
