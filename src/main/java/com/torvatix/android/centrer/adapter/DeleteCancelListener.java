/*
 * Negative-button handler for the delete confirmation opened by ItemMenuClickListener; onClick is
 * empty, so cancelling leaves the item untouched.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;

final class DeleteCancelListener implements DialogInterface.OnClickListener {
   final ItemMenuClickListener menuListener;

   DeleteCancelListener(ItemMenuClickListener menuListener) {
      this.menuListener = menuListener;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
   }
}
