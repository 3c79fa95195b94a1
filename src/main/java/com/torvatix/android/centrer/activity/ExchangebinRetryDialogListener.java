/*
 * Retry button: reloads the user info and then the local exchange list on Exchangebin, and
 * dismisses the dialog only after both calls return.
 */
package com.torvatix.android.centrer.activity;

import android.content.DialogInterface;

/**
 * 重试对话框监听器
 */
final class ExchangebinRetryDialogListener implements DialogInterface.OnClickListener {
    final Exchangebin activity;

    ExchangebinRetryDialogListener(Exchangebin activity) {
        super();
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        //刷新数据
        activity.loadUserInfo();
        activity.loadLocalList();

        dialog.dismiss();
    }
}
