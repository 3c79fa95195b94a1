/*
 * Dialog button listener that dismisses the dialog and then finishes Exchangebin, the same steps
 * as the close dialog listener.
 */
package com.torvatix.android.centrer.activity;

import android.content.DialogInterface;

/**
 * 取消完成监听器
 */
final class ExchangebinDismissFinishListener implements DialogInterface.OnClickListener {
    final Exchangebin activity;

    ExchangebinDismissFinishListener(Exchangebin activity) {
        super();
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
