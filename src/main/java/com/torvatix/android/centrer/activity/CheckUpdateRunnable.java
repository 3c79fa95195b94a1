/*
 * Background body started by CheckUpdateClickListener; it hands the listener's activity to
 * MyVersionInfoActivity.checkNewVersion away from the UI thread.
 */
package com.torvatix.android.centrer.activity;

final class CheckUpdateRunnable implements Runnable {
    final CheckUpdateClickListener listener;
    CheckUpdateRunnable(final CheckUpdateClickListener listener) {
        this.listener = listener;
    }
    @Override
	public final void run() {
       MyVersionInfoActivity.checkNewVersion(listener.activity);
    }
}
