/*
 * Dialog button handler whose click does nothing; the stored MultiRoomPasteListener reference is
 * never read.
 */
package com.torvatix.android.centrer.activity;

import android.content.DialogInterface;

final class EmptyClickListener implements DialogInterface.OnClickListener {
   final MultiRoomPasteListener owner;

   EmptyClickListener(MultiRoomPasteListener owner) {
      this.owner = owner;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
   }
}
