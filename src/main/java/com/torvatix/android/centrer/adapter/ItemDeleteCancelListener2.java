/*
 * Serves as the negative button of the delete confirmation for a selected text item. Pressing it
 * runs no code, so only the dialog's own dismissal happens.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;

final class ItemDeleteCancelListener2 implements DialogInterface.OnClickListener {
    final ItemMenuClickListener2 owner;

    ItemDeleteCancelListener2(ItemMenuClickListener2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
