/*
 * Progress listener that posts an empty message with what = 5 to the detail activity's handler on
 * every report; the progress value itself is not put in the message.
 */
package com.torvatix.android.centrer.activity;

import android.os.Message;

import com.torvatix.android.centrer.download.ProgressListener;

final class GameDetailPlayCallback implements ProgressListener {
    final GameDetailPlayThread thread;
    
    GameDetailPlayCallback(GameDetailPlayThread thread) {
        this.thread = thread;
    }

    @Override
    public final void onProgress(int progress) {
        Message message = new Message();
        message.what = 5;
        thread.listener.activity.handler.sendMessage(message);
    }
}
