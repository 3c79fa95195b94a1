package com.torvatix.android.centrer.adapter;

import android.os.Handler;
import android.os.Message;

import com.torvatix.android.centrer.model.ItemInfo2;

import java.util.List;

final class ProgressHandler extends Handler
{
  final MessageListAdapter2 adapter;
  private final List items;

  ProgressHandler(MessageListAdapter2 paramChatListAdapter, List paramList)
  {
    this.adapter = paramChatListAdapter;
    this.items = paramList;
  }

  /**
   * msg.arg1 must be a valid index into items and msg.obj a String. The item is re-enabled and
   * hidden before playVoice runs.
   */
  public final void handleMessage(Message paramMessage)
  {
    super.handleMessage(paramMessage);
    int i = paramMessage.arg1;
    ((ItemInfo2)this.items.get(i)).setEnabled(true);
    ((ItemInfo2)this.items.get(i)).setVisible(false);
    MessageListAdapter2.playVoice(this.adapter, (String)paramMessage.obj, i, null);
  }
}
