/*
 * Negative-button handler of the image delete confirmation; its body is empty, so the dialog
 * closes and the row stays.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;

/**
 * Cancels image deletion.
 */
final class DeleteCancelListener4 implements DialogInterface.OnClickListener {
    final ImageMenuClickListener6 owner;

    DeleteCancelListener4(ImageMenuClickListener6 owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface arg0, int arg1) {
    }
}
