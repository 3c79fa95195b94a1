/*
 * Confirm button of the failure dialog built by RegisterResultHandler. It only dismisses the
 * dialog, leaving the re-enabled submit button ready for another try.
 */
package com.torvatix.android.centrer.activity;

import android.content.DialogInterface;

final class RegisterFailDialogListener implements DialogInterface.OnClickListener {
    final RegisterResultHandler handler;

    RegisterFailDialogListener(RegisterResultHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
