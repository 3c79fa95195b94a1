/*
 * Reloads the forum list by calling activity.fetchForumList when run.
 */
package com.torvatix.android.centrer.activity;

final class RefreshRunnable2 implements Runnable {
    final CCTVNewsActivity activity;

    RefreshRunnable2(CCTVNewsActivity activity1) {
        activity = activity1;
    }

    @Override
    public final void run() {
        activity.fetchForumList();
    }
}
