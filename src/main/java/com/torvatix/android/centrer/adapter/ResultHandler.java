package com.torvatix.android.centrer.adapter;

import android.os.Handler;
import android.os.Message;

import com.torvatix.android.centrer.model.ItemInfo2;

import java.util.List;

/**
 * Applies the outcome of an item operation on the thread whose looper this handler is bound to.
 * The no-argument Handler constructor binds to the creating thread.
 */
final class ResultHandler extends Handler {
    private final List messages;
    final ChatAdapter adapter;

    ResultHandler(final ChatAdapter adapter, final List messages) {
        super();
        this.adapter = adapter;
        this.messages = messages;
    }

    @Override
    public final void handleMessage(final Message msg) {
        super.handleMessage(msg);

        // arg1 must be a valid index into messages and obj must be a String. The item's flags are
        // updated before playVoice runs.
        final int position = msg.arg1;
        ((ItemInfo2) this.messages.get(position)).setEnabled(true);
        ((ItemInfo2) this.messages.get(position)).setVisible(false);
        ChatAdapter.playVoice(this.adapter, (String)msg.obj, position, null);
    }
}
