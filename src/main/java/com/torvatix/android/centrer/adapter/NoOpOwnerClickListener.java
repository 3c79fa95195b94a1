/*
 * Serves as a dialog button listener that does nothing when pressed, apart from holding a
 * reference to its ItemUploadMenuClick owner.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;

final class NoOpOwnerClickListener implements DialogInterface.OnClickListener {
    final ItemUploadMenuClick owner;

    NoOpOwnerClickListener(ItemUploadMenuClick owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
