/*
 * Negative-button handler for the text delete confirmation from ItemMenuClickListener6; cancelling
 * leaves the list untouched.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;

final class ItemMenuCancelListener implements DialogInterface.OnClickListener {

    final ItemMenuClickListener6 menuListener;

    ItemMenuCancelListener(final ItemMenuClickListener6 menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
    }
}
