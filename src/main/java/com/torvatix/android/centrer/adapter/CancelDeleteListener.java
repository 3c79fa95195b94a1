/*
 * Negative-button handler for the delete confirmation built by MessageMenuListener2. It performs
 * no action of its own.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;

final class CancelDeleteListener implements DialogInterface.OnClickListener {
    final MessageMenuListener2 parent;

    CancelDeleteListener(MessageMenuListener2 parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
