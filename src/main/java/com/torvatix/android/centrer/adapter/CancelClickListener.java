/*
 * Negative-button handler for the delete confirmation dialog. Its onClick does nothing, so the
 * dialog just closes and nothing is deleted.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
    final ItemMenuClickListener5 parentListener;

    CancelClickListener(final ItemMenuClickListener5 parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
    }
}
