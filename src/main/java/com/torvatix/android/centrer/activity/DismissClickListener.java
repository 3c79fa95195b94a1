/*
 * No-button listener used by the exchange prompt built in GameEggDialogHandler. A click only
 * dismisses the dialog.
 */
package com.torvatix.android.centrer.activity;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
    final GameEggDialogHandler handler;

    DismissClickListener(GameEggDialogHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
