/*
 * Waits 1.3 seconds on whatever thread runs it, then hands the list given at construction to the
 * activity's processContacts.
 */
package com.torvatix.android.centrer.activity;

import java.util.ArrayList;

/**
 * 延迟加载任务
 */
final class ContactDelayedLoadTask implements Runnable {
    final ContactPhoneListActivity activity;
    private final ArrayList contacts;

    ContactDelayedLoadTask(ContactPhoneListActivity activity, ArrayList contacts2) {
        super();
        this.activity = activity;
        contacts = contacts2;
    }

    public void run() {
        try {
            Thread.sleep(1300);
        } catch (InterruptedException e1) {
            // An interrupt only prints its stack trace; processing still goes ahead without the
            // rest of the delay.
            e1.printStackTrace();
        }
        activity.processContacts(contacts);
    }
}
