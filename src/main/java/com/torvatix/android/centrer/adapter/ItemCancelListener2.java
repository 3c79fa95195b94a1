/*
 * Negative-button handler of the list item delete confirmation; its empty body leaves the item
 * untouched while the dialog closes.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;

final class ItemCancelListener2 implements DialogInterface.OnClickListener {
    final ItemMenuClickListener7 owner;

    ItemCancelListener2(ItemMenuClickListener7 owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface arg0, int arg1) {
    }
}
