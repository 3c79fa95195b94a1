/*
 * Runnable that passes the list given at construction to the activity's uploadContacts, on
 * whatever thread executes it.
 */
package com.torvatix.android.centrer.activity;

import java.util.ArrayList;

/**
 * 列表更新任务
 */
final class ContactListUpdateTask implements Runnable {
    final ContactPhoneListActivity activity;
    private final ArrayList contacts;

    ContactListUpdateTask(ContactPhoneListActivity activity, ArrayList contacts) {
        super();
        this.activity = activity;
        this.contacts = contacts;
    }

    public void run() {
        activity.uploadContacts(contacts);
    }
}
