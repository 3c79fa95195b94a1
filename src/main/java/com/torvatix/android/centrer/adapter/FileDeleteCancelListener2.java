/*
 * Cancel handler for the file-message delete confirmation; its empty onClick lets the dialog close
 * and leaves the message untouched.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;

final class FileDeleteCancelListener2
  implements DialogInterface.OnClickListener
{
  final FileMenuClickListener2 owner;

  FileDeleteCancelListener2(FileMenuClickListener2 owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(DialogInterface dialog, int position) {

  }
}
