/*
 * Cancel handler for the text delete confirmation; its empty onClick only lets the dialog close,
 * so nothing is deleted.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;

final class TextDeleteCancelListener2
  implements DialogInterface.OnClickListener
{
  final TextMenuClickListener3 owner;

  TextDeleteCancelListener2(TextMenuClickListener3 owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(DialogInterface dialog, int position) {

  }
}
