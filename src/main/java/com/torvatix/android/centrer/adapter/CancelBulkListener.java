/*
 * Empty negative-button handler for BulkDeleteDialogListener's confirmation dialog, so the dialog
 * closes and nothing is deleted.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;

final class CancelBulkListener implements DialogInterface.OnClickListener {
    final BulkDeleteDialogListener owner;

    CancelBulkListener(BulkDeleteDialogListener owner){
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
