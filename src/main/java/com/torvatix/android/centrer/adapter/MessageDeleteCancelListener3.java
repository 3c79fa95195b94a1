/*
 * Negative-button handler for deleting an image message; its empty onClick only lets the dialog
 * close, so nothing is removed.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;

/**
 * 消息删除取消
 */
final class MessageDeleteCancelListener3
  implements DialogInterface.OnClickListener
{
  final ImageMenuClickListenerC panel;

  MessageDeleteCancelListener3(ImageMenuClickListenerC panel) {
    this.panel = panel;
  }

  public final void onClick(DialogInterface dialog, int position)
  {
  }
}
