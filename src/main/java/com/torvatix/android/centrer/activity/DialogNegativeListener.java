/*
 * Negative-button handler for the paste-image confirmation dialog; onClick does nothing itself, so
 * the AlertDialog's default dismissal just closes it.
 */
package com.torvatix.android.centrer.activity;

import android.content.DialogInterface;

final class DialogNegativeListener implements DialogInterface.OnClickListener {
    final PasteCallbackImpl owner;

    DialogNegativeListener(PasteCallbackImpl callback) {
        this.owner = callback;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
    }
}
