/*
 * Click listener for the negative button of the delete confirmation built by DeleteOptionListener;
 * onClick runs no code, so the dialog just closes.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;

final class DeleteCancelListener3 implements DialogInterface.OnClickListener {
    final DeleteOptionListener outer;

    DeleteCancelListener3(final DeleteOptionListener listener) {
        outer = listener;
    }

    public final void onClick(DialogInterface dialog, int which) {
    }
}
