/*
 * Cancel handler for the picture delete confirmation; its empty onClick only lets the dialog close
 * and keeps the picture message.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;

final class PictureDeleteCancelListener
  implements DialogInterface.OnClickListener
{
  final PictureMenuClickListener owner;

  PictureDeleteCancelListener(PictureMenuClickListener owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(DialogInterface dialog, int position) {

  }

}
