/*
 * Click listener that keeps a reference to a TagMenuDialogListener; pressing its button runs no
 * code of its own.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;

final class EmptyClickListener implements DialogInterface.OnClickListener {
    final TagMenuDialogListener outer;

    EmptyClickListener(final TagMenuDialogListener listener) {
        outer = listener;
    }

    public final void onClick(DialogInterface dialog, int which) {
    }
}
