/*
 * Negative-button handler for the delete confirmation from ItemOptionClickListener; it takes no
 * action, so the item is kept.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;

final class ItemOptionCancelListener implements DialogInterface.OnClickListener {

    final ItemOptionClickListener menuListener;

    ItemOptionCancelListener(final ItemOptionClickListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
    }
}
