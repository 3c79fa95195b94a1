/*
 * Click handler that closes TVjiangquanActivity by finishing it, without saving anything or
 * starting another screen.
 */
package com.torvatix.android.centrer.activity;

import android.view.View;

final class TvJiangquanFinishClickListener implements View.OnClickListener {
    final TVjiangquanActivity activity;

    TvJiangquanFinishClickListener(TVjiangquanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }
}
