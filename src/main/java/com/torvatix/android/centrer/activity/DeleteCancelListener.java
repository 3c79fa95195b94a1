/*
 * Negative button of the delete confirmation built by DeleteConfirmListener; its click does
 * nothing, so the dialog just closes and the item is kept.
 */
package com.torvatix.android.centrer.activity;

import android.content.DialogInterface;

final class DeleteCancelListener implements DialogInterface.OnClickListener {

    final DeleteConfirmListener parent;

    DeleteCancelListener(final DeleteConfirmListener listener) {
        parent = listener;
    }

    @Override
	public final void onClick(final DialogInterface arg0, final int arg1) {
    }
}
