/*
 * Dialog button listener that dismisses its dialog and then finishes Exchangebin, closing the
 * screen along with the dialog.
 */
package com.torvatix.android.centrer.activity;

import android.content.DialogInterface;

/**
 * 关闭对话框监听器
 */
final class ExchangebinCloseDialogListener implements DialogInterface.OnClickListener {
    final Exchangebin activity;

    ExchangebinCloseDialogListener(Exchangebin activity) {
        super();
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
