/*
 * Negative-button handler for the image delete confirmation; its onClick is empty, so cancelling
 * leaves the image message as it was.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;

final class ImageDeleteCancelListener2 implements DialogInterface.OnClickListener {
   final ImageMenuClickListener2 menuListener;

   ImageDeleteCancelListener2(ImageMenuClickListener2 menuListener) {
      this.menuListener = menuListener;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
   }
}
