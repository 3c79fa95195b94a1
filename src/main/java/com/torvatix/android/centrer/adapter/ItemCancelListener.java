/*
 * Negative-button handler for the delete confirmation built by ItemMenuListener2. It performs no
 * action.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;

final class ItemCancelListener implements DialogInterface.OnClickListener {
    final ItemMenuListener2 parent;

    ItemCancelListener(ItemMenuListener2 parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
