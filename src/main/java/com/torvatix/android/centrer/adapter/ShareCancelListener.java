/*
 * Negative button of the delete confirmation opened by ShareMenuClickListener2; it does nothing,
 * so the item stays.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;

final class ShareCancelListener implements DialogInterface.OnClickListener {
    final ShareMenuClickListener2 owner;

    ShareCancelListener(ShareMenuClickListener2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface arg0, int arg1) {
    }
}
