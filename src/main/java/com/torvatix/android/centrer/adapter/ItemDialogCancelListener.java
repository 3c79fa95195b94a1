/*
 * Negative-button handler for the delete confirmation opened from ItemDialogClickListener2; it
 * does nothing, so the item stays as it was.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;

final class ItemDialogCancelListener implements DialogInterface.OnClickListener {

    final ItemDialogClickListener2 menuListener;

    ItemDialogCancelListener(final ItemDialogClickListener2 menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
    }
}
