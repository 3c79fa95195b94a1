/*
 * Handler bound to the activity that passes every message to the base Handler; the code it reads
 * from the message selects no action.
 */
package com.torvatix.android.centrer.activity;

import android.os.Handler;
import android.os.Message;

final class LogHandler extends Handler {

    final CCTVNewsActivity activity;

    LogHandler(CCTVNewsActivity cctvNewsActivity) {
        activity = cctvNewsActivity;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        int what = message.what;
    }
}
