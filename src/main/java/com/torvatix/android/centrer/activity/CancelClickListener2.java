/*
 * Dialog button listener. A click cancels the dialog that raised it and does nothing else.
 */
package com.torvatix.android.centrer.activity;

import android.content.DialogInterface;

final class CancelClickListener2 implements DialogInterface.OnClickListener {
    final DeleteDialogClickListener dialogListener;

    CancelClickListener2(DeleteDialogClickListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
