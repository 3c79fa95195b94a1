/*
 * Handles the positive button of the big-image prompt from MediaItemClickListener. It cancels the
 * dialog without opening anything and stores true under "downloadbigimage" through the editor it
 * was handed.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;
import android.content.SharedPreferences;

final class BigImageDownloadPositiveListener
  implements DialogInterface.OnClickListener
{
  final MediaItemClickListener listener;
  private final SharedPreferences.Editor editor;

  BigImageDownloadPositiveListener(MediaItemClickListener paramListener, SharedPreferences.Editor paramEditor)
  {
    this.listener = paramListener;
    this.editor = paramEditor;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.cancel();
    this.editor.putBoolean("downloadbigimage", true);
    this.editor.commit();
  }
}
