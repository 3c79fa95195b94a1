/*
 * Cancel handler for the media delete confirmation; its empty onClick only lets the dialog close
 * and keeps the message as it is.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;

final class MediaDeleteCancelListener2
  implements DialogInterface.OnClickListener
{
  final MediaMenuClickListener2 panel;

  MediaDeleteCancelListener2(MediaMenuClickListener2 panel) {
    this.panel = panel;
  }

  public final void onClick(DialogInterface dialog, int position)
  {
  }
}
