/*
 * Negative-button handler for the media delete confirmation; its onClick is empty, so cancelling
 * leaves the media message as it was.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;

final class MediaDeleteCancelListener implements DialogInterface.OnClickListener {
   final MediaMenuClickListener menuListener;

   MediaDeleteCancelListener(MediaMenuClickListener menuListener) {
      this.menuListener = menuListener;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
   }
}
