/*
 * Handles the confirm button for sending a photo. It saves the trimmed caption and hides the input
 * panels. It then posts message 0 with nofile true at once and starts CompressAndSendRunnable,
 * which posts message 0 again with nofile false when compression ends. The timestamp given at
 * construction names the cache file in both messages.
 */
package com.torvatix.android.centrer.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

final class SendMessageClickListener2 implements android.content.DialogInterface.OnClickListener {
    final LeaveMessageActivity owner;
    private final long timestamp;

    SendMessageClickListener2(LeaveMessageActivity leavemessageactivity, long timestamp1) {
        owner = leavemessageactivity;
        timestamp = timestamp1;
    }

    public final void onClick(DialogInterface dialog, int which) {
        owner.lastMessageId = owner.captionEdit.getText().toString().trim();
        if (owner.bottomPanel.isShown())
            owner.bottomPanel.setVisibility(View.GONE);
        if (owner.menuLayout.isShown())
            owner.menuLayout.setVisibility(View.GONE);
        Message msg = new Message();
        msg.what = 0;
        Bundle bundle = new Bundle();
        // A timestamp of 12345 gives the external storage root followed by
        // /data/torvatix/compresscache/12345.cache.
        bundle.putString("imagePath", (new StringBuilder(String.valueOf(android.os.Environment.getExternalStorageDirectory()))).append("/data/torvatix/compresscache/").append(timestamp).append(".cache").toString());
        bundle.putString("time", (new StringBuilder(String.valueOf(timestamp))).toString());
        bundle.putBoolean("nofile", true);
        msg.setData(bundle);
        owner.uiHandler.sendMessage(msg);
        (new Thread(new CompressAndSendRunnable(this, timestamp))).start();
    }
}
