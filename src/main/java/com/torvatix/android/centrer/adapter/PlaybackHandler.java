/*
 * Receives the message VoiceDownloadTask posts after a download and, on this handler's thread,
 * plays the row in msg.obj at position msg.arg2, then records it as the current row.
 */
package com.torvatix.android.centrer.adapter;

import android.os.Handler;
import android.os.Message;

final class PlaybackHandler extends Handler {

    final VoiceAdapter owner;

    PlaybackHandler(VoiceAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        int currentPos = msg.arg2;
        VoiceViewHolder nextHolder = (VoiceViewHolder) msg.obj;

        owner.togglePlayback(nextHolder, currentPos);

        owner.currentPosition = currentPos;
        owner.currentHolder = nextHolder;
    }
}
