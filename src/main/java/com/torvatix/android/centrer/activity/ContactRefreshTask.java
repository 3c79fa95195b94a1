/*
 * Runnable that calls the activity's fetchRemoteContacts on whichever thread runs it.
 */
package com.torvatix.android.centrer.activity;

/**
 * 刷新加载任务
 */
final class ContactRefreshTask implements Runnable {
    final ContactPhoneListActivity activity;

    ContactRefreshTask(ContactPhoneListActivity activity) {
        super();
        this.activity = activity;
    }

    public void run() {
        activity.fetchRemoteContacts();
    }
}
