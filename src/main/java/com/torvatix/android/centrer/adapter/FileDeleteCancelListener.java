/*
 * Negative-button handler for the file delete confirmation; its onClick is empty, so cancelling
 * leaves the file message as it was.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;

final class FileDeleteCancelListener implements DialogInterface.OnClickListener {
   final FileMenuClickListener menuListener;

   FileDeleteCancelListener(FileMenuClickListener menuListener) {
      this.menuListener = menuListener;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
   }
}
