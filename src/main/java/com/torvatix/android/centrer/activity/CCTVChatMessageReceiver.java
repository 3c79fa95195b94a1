/*
 * Receives ChatListenerService broadcasts for the open CCTVChatActivity and updates its state. A
 * received message is looked up by its database id in xmppchatmsg, appended to activity.messages
 * and followed by a delayed scroll, and marking the conversation read sends a broadcast to the
 * home receiver. A finished file transfer hides the message with the matching timestamp. An
 * offline state of 1 or 2 is copied into activity.sendSide.
 */
package com.torvatix.android.centrer.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.torvatix.android.centrer.model.ItemInfo2;
import com.torvatix.android.centrer.service.ChatListenerService;
import com.torvatix.android.centrer.util.MessageJsonUtil;

public class CCTVChatMessageReceiver extends BroadcastReceiver {
   final CCTVChatActivity activity;

   public CCTVChatMessageReceiver(CCTVChatActivity activity) {
      super();
      this.activity = activity;
   }

   @Override
   public void onReceive(Context context, Intent intent) {
      Bundle extras = intent.getExtras();
      if (ChatListenerService.msgSuccess.equals(extras.getString(ChatListenerService.receiveMsgDone))) {
         extras.getString("from");
         extras.getString("body");
         long dbid = extras.getLong("dbid");
         extras.getInt("contenttype");
         ItemInfo2 message = null;

         String[] idArgs = new String[]{String.valueOf(dbid)};
         // Only a non-null, non-empty result is read, so get(0) always has a row. A dbid with no
         // row leaves message null, and nothing is added.
         if (activity.chatDatabase.queryChatMsgs("select * from xmppchatmsg where _id=?", idArgs) != null
               && activity.chatDatabase.queryChatMsgs("select * from xmppchatmsg where _id=?", idArgs).size() > 0) {
            message = (ItemInfo2) activity.chatDatabase.queryChatMsgs("select * from xmppchatmsg where _id=?", idArgs).get(0);
            String[] readArgs = new String[]{CCTVChatActivity.userId, activity.friendId};
            // Marks the messages between userId and friendId as read. The home broadcast goes out
            // only when this returns true.
            boolean marked = activity.chatDatabase.markChatMsgRead(readArgs);
            if (marked == true) {
               Intent homeIntent = new Intent("com.torvatix.android.home.receiver");
               activity.sendBroadcast(homeIntent);
            }
         }

         if (message != null) {
            activity.messages.add(message);
            // The scroll is posted to run after 100 ms rather than at once.
            activity.mainHandler.postDelayed(new ScrollToBottomRunnable(this), 100L);
         }
      }

      if (ChatListenerService.fileSuccess.equals(extras.getString(ChatListenerService.receiveFileDone))) {
         // The timestamp extra identifies the message. A negative index means no message matched,
         // and then nothing changes.
         int index = MessageJsonUtil.indexOfName(extras.getString(ChatListenerService.timeStampKey), activity.messages);
         if (index >= 0) {
            ItemInfo2 info = (ItemInfo2) activity.messages.get(index);
            info.setVisible(false);
            activity.chatAdapter.notifyDataSetChanged();
         }
      }
      // Bundle.getInt returns 0 when the extra is missing, so sendSide stays as it is unless the
      // state is exactly 1 or 2.
      if (1 == extras.getInt(ChatListenerService.offlineState)) {
         activity.sendSide = 1;
      }
      if (2 == extras.getInt(ChatListenerService.offlineState)) {
         activity.sendSide = 2;
      }
   }
}
