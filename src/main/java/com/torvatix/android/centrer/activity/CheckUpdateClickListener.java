/*
 * On a click, runs the version check for MyVersionInfoActivity on a new background thread through
 * CheckUpdateRunnable, so the click handler returns at once.
 */
package com.torvatix.android.centrer.activity;

import android.view.View;

final class CheckUpdateClickListener implements View.OnClickListener {

    final MyVersionInfoActivity activity;

    CheckUpdateClickListener(final MyVersionInfoActivity activity) {
        this.activity = activity;
    }

    @Override public final void onClick(final View v) {
        new Thread(new CheckUpdateRunnable(this)).start();
    }
}
