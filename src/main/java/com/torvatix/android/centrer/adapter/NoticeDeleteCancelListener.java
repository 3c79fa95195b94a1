/*
 * Cancel handler for the notice delete confirmation; its empty onClick lets the dialog close and
 * leaves the notice in place.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;

final class NoticeDeleteCancelListener
  implements DialogInterface.OnClickListener
{
  final NoticeMenuClickListener owner;

  NoticeDeleteCancelListener(NoticeMenuClickListener owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(DialogInterface dialog, int position) {

  }
}
