/*
 * Click listener for the negative button of the delete confirmation built by
 * ConfirmDialogListener; onClick runs no code, so the dialog just closes.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;

final class ConfirmCancelListener implements DialogInterface.OnClickListener {
    final ConfirmDialogListener outer;

    ConfirmCancelListener(final ConfirmDialogListener listener) {
        outer = listener;
    }

    public final void onClick(DialogInterface dialog, int which) {
    }
}
