/*
 * Serves as the negative button of the delete confirmation for a text item that is neither
 * editable nor selected. Pressing it runs no code.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;

final class ItemTextDeleteCancelListener implements DialogInterface.OnClickListener {
    final ItemTextMenuClickListener owner;

    ItemTextDeleteCancelListener(ItemTextMenuClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
