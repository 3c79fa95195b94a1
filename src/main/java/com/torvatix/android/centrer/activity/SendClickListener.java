package com.torvatix.android.centrer.activity;

import android.view.View;
import android.widget.Toast;

import com.torvatix.android.centrer.model.Message2;
import com.torvatix.android.centrer.util.DateFormats;

/**
 * Adds the typed text to the chat list as an outgoing message, then passes it to connection.a.
 */
final class SendClickListener implements View.OnClickListener {
   final ChatActivity activity;
   private final org.jivesoftware.smack.Chat connection;

   SendClickListener(ChatActivity activityRef, org.jivesoftware.smack.Chat connection) {
      this.activity = activityRef;
      this.connection = connection;
   }

   @Override
   public final void onClick(View view) {
      String input = this.activity.messageInput.getText().toString();
      if(input.length() > 0) {
         Message2 msg = new Message2();
         msg.setDate(DateFormats.currentTimeText());
         msg.setFrom("OUT");
         msg.setUserId(ChatActivity.currentUserId);
         msg.setMsg(input);
         // The message is added and shown before connection.a runs; it is removed again if that
         // call throws.
         this.activity.messages.add(msg);
         this.activity.chatAdapter.notifyDataSetChanged();

         try {
            this.connection.sendMessage(input);
         } catch (Exception e) {
            e.printStackTrace();
            this.activity.messages.remove(msg);
            this.activity.chatAdapter.notifyDataSetChanged();
            Toast.makeText(this.activity, "发送失败", Toast.LENGTH_SHORT).show();
            return;
         }
      } else {
         // Shown only for empty input.
         Toast.makeText(this.activity, "发送信息不能为空", Toast.LENGTH_SHORT).show();
      }

      // The input box is cleared on both branches, except when sending fails.
      this.activity.messageInput.setText("");
   }
}
