/*
 * Runs playback on the handler's thread when a message arrives for a list position. It first
 * updates the flags of the entity at that position and then calls ChatListAdapter.playVoice.
 */
package com.torvatix.android.centrer.adapter;

import android.os.Handler;
import android.os.Message;

import com.torvatix.android.centrer.model.ItemInfo2;

import java.util.List;

final class MessageHandler2  extends Handler {
    final ChatListAdapter adapter;
    private final List items;
    MessageHandler2(ChatListAdapter  adapter , List items){
        super();
        this.adapter = adapter;
        this.items = items;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // arg1 must be a valid index into items, and obj must be a String. Otherwise the get or
        // the cast throws.
        int   position = msg.arg1;
        ((ItemInfo2)items.get(position)).setEnabled(true);
        ((ItemInfo2)items.get(position)).setVisible(false);
        ChatListAdapter.playVoice(adapter, (String)msg.obj, position,null);
    }
}
