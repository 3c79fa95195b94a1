/*
 * Negative-button handler for the delete confirmation opened by ItemMenuDialogListener. It does
 * nothing, so the dialog closes and the row stays.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class ItemDeleteCancelListener implements OnClickListener {
   final ItemMenuDialogListener owner;

   ItemDeleteCancelListener(ItemMenuDialogListener itemMenuDialogListener) {
      this.owner = itemMenuDialogListener;
   }

   public final void onClick(DialogInterface arg0, int arg1) {
   }
}
