/*
 * Runs when deleting an image message is confirmed. It walks panel.panel.outer to the ChatAdapter,
 * passes the message to sendItemMessage, and starts the row animation with the saved list state,
 * the row view and the position.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;
import android.os.Parcelable;
import android.view.View;

import com.torvatix.android.centrer.model.ItemInfo2;

/**
 * 消息删除确认
 */
final class MessageDeleteConfirmListener3
  implements DialogInterface.OnClickListener
{
  final ImageMenuClickListenerC panel;
  private final ItemInfo2 message;
  private final View view;
  private final int pos;

  MessageDeleteConfirmListener3(ImageMenuClickListenerC panel, ItemInfo2 message, View view, int pos) {
    this.panel = panel;
    this.message = message;
    this.view = view;
    this.pos = pos;
  }

  public final void onClick(DialogInterface dialog, int position)
  {
    ChatAdapter.sendItemMessage(this.panel.panel.outer, message);
    // The list state is taken after sendItemMessage and handed to startItemAnimation along with
    // the adapter's items.
    Parcelable instanceState = this.panel.panel.outer.listView.onSaveInstanceState();
    int firstVisiblePosition = this.panel.panel.outer.listView.getFirstVisiblePosition();
    ChatAdapter.startItemAnimation(this.panel.panel.outer, this.panel.panel.outer.items, view, pos, instanceState);
  }
}
