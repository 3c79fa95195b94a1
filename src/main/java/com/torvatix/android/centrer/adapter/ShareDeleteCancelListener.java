/*
 * Cancel handler for the shared-message delete confirmation; its empty onClick lets the dialog
 * close and leaves the message untouched.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;

final class ShareDeleteCancelListener
  implements DialogInterface.OnClickListener
{
  final ShareSubMenuClickListener owner;

  ShareDeleteCancelListener(ShareSubMenuClickListener owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(DialogInterface dialog, int position) {

  }
}
