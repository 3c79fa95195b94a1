/*
 * Turns a posted Message into a ChatAdapter.playVoice call: arg1 indexes the item list, arg2
 * indexes that item's sub-items, and obj is the row's LinearLayout.
 */
package com.torvatix.android.centrer.adapter;

import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;

import java.util.List;

import com.torvatix.android.centrer.model.ItemInfo2;

final class ChatMessageHandler extends Handler{
    final ChatAdapter outer;

    private final List items;

    ChatMessageHandler(ChatAdapter in$this_catstore, List list)
    {
        super();
        outer = in$this_catstore;
        items = list;
    }

    @Override
    public final void handleMessage(Message message)
    {
        super.handleMessage(message);
        int i  = message.arg1;
        // Example: arg1=2 and arg2=0 read items.get(2).getSubItems().get(0); an index out of range
        // throws.
        String s = ((ItemInfo2)((ItemInfo2)items.get(i)).getSubItems().get(message.arg2)).getShareUrl();
        ChatAdapter.playVoice(outer, s, i, (LinearLayout)message.obj);
    }

}
