/*
 * Serves as the negative button of the delete confirmation opened from the selected-picture menu.
 * Pressing it runs no code, so the dialog just closes.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;

final class ItemResendCancelListener implements DialogInterface.OnClickListener {
    final ItemResendMenuClickListener owner;

    ItemResendCancelListener(ItemResendMenuClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
