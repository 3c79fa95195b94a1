/*
 * Negative-button handler for the delete confirmation opened by ImageMenuDialogListener. It does
 * nothing, so the dialog closes and the row is left as it is.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class ImageDeleteCancelListener3 implements OnClickListener {
   final ImageMenuDialogListener owner;

   ImageDeleteCancelListener3(ImageMenuDialogListener imageMenuDialogListener) {
      this.owner = imageMenuDialogListener;
   }

   public final void onClick(DialogInterface arg0, int arg1) {
   }
}
