/*
 * Turns a posted Message into a voice playback call: it finds a sub-item of a message row and
 * hands its share URL to MessageAdapter.playVoice on the thread that owns this Handler.
 */
package com.torvatix.android.centrer.adapter;

import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;

import com.torvatix.android.centrer.model.ItemInfo2;

import java.util.List;

final class MessageHandler extends Handler {
   final MessageAdapter adapter;
   /**
    * List of row items, each holding the sub-items indexed by arg2.
    */
   private final List items;

   MessageHandler(MessageAdapter adapter, List items) {
      this.adapter = adapter;
      this.items = items;
   }

   // arg1 is the row index, arg2 the sub-item index and obj the row's layout
   @Override
   public final void handleMessage(Message message) {
      super.handleMessage(message);
      int index = message.arg1;
      // An arg1 or arg2 outside its list's range makes get throw, and an obj that is not a
      // LinearLayout fails the cast.
      MessageAdapter.playVoice(this.adapter, ((ItemInfo2)((ItemInfo2)this.items.get(index)).getSubItems().get(message.arg2)).getShareUrl(), index, (LinearLayout)message.obj);
   }
}
