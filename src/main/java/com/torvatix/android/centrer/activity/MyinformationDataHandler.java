/*
 * Refreshes the push counts shown in MyinformationActivity's list. On message 0 it reads the
 * per-program counts for the current login state from the local store, writes each into its media
 * item, and then rebinds the adapter.
 */
package com.torvatix.android.centrer.activity;

import android.os.Handler;
import android.os.Message;

import com.torvatix.android.core.config.AppConfig;
import com.torvatix.android.centrer.db.LocalDataStore;

import java.util.HashMap;

final class MyinformationDataHandler extends Handler {

    final MyinformationActivity activity;

    MyinformationDataHandler(final MyinformationActivity activity) {
        super();
        this.activity = activity;
    }

    @Override public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activity.dbHelper == null) {
                activity.dbHelper = new LocalDataStore(activity.context);
            }
            // Other message codes are ignored, and when mediaItems is null or empty the items and
            // the adapter are left untouched.
            if (msg.what == 0) {
                final HashMap<String,String> map = activity.dbHelper.queryPushCountsByProgram(new String[] {AppConfig.loginState });
                if (activity.mediaItems != null
                        && activity.mediaItems.size() > 0) {
                    for (int i = 0; i < activity.mediaItems.size(); i++) {
                        // Keys are program ids as strings. An id that is missing or maps to an
                        // empty string gets 0, while a stored "3" gives 3; a non-numeric count
                        // would throw NumberFormatException.
                        final String count = map.get(activity.mediaItems.get(i).getId()+"");
                        if (count == null
                                || count.equals("")) {
                            activity.mediaItems.get(i).setNum(0);
                        } else {
                            final int num = Integer.parseInt(count);
                            activity.mediaItems.get(i).setNum(num);
                        }
                }
                activity.listAdapter.setMessages(activity.mediaItems);
                // The adapter is set again as well as notified, which rebinds the list view to it.
                activity.listView.setAdapter(activity.listAdapter);
                activity.listAdapter.notifyDataSetChanged();
            }
    }
    }
}
