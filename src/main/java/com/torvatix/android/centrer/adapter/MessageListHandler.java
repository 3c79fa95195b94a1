/*
 * Receives a message naming a list position and a voice path. It marks that item enabled and not
 * visible, then starts playback through the adapter's static playVoice. It runs on the looper this
 * Handler was bound to when constructed.
 */
package com.torvatix.android.centrer.adapter;

import android.os.Handler;
import android.os.Message;

import com.torvatix.android.centrer.model.ItemInfo2;

import java.util.List;

final class MessageListHandler extends Handler
{
  private final List messages;
  final MessageAdapter chatAdapter;
  
  MessageListHandler(MessageAdapter p_chatAdapter, List messages)
  {
    this.chatAdapter = p_chatAdapter;
    this.messages = messages;
  }
  
  @Override
  public void handleMessage(Message message)
  {
    super.handleMessage(message);
    // arg1 must be a valid index into the list and obj a String, or get and the cast throw.
    int position = message.arg1;
    ((ItemInfo2) this.messages.get(position)).setEnabled(true);
    ((ItemInfo2) this.messages.get(position)).setVisible(false);
    // The last argument is passed as null.
    MessageAdapter.playVoice(this.chatAdapter, (String)message.obj, position,null);
  }
  
}
