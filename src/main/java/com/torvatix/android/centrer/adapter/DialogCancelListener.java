/*
 * Does nothing when clicked, so the dialog simply closes; it only keeps the MediaItemHolder it was
 * built with.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;

final class DialogCancelListener
  implements DialogInterface.OnClickListener
{
  final MediaItemHolder holder;

  DialogCancelListener(MediaItemHolder holder) {
    this.holder = holder;
  }

  public final void onClick(DialogInterface dialog, int position)
  {
  }
}
