/*
 * Background body that MyinformationUiHandler starts at the end of its case 6; it calls the
 * activity's refreshForumList off the UI thread.
 */
package com.torvatix.android.centrer.activity;

final class LoadDataRunnable2 implements Runnable {
    final MyinformationUiHandler handler;
    LoadDataRunnable2(final MyinformationUiHandler handler) {
        this.handler = handler;
    }
    @Override
	public final void run() {
        handler.activity.refreshForumList();
    }
}
