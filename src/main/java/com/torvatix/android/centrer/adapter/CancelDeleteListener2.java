/*
 * Empty negative-button handler for DeleteDialogListener's confirmation dialog, so the dialog
 * closes and nothing is deleted.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;

final class CancelDeleteListener2 implements DialogInterface.OnClickListener {
    final DeleteDialogListener owner;

    CancelDeleteListener2(DeleteDialogListener owner){
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
