/*
 * Cancel button of the optional-update dialog. It closes the dialog and sets home.running, after
 * which HomeUpdateHandler ignores update messages.
 */
package com.torvatix.android.centrer.activity;

import android.content.DialogInterface;

// 以后更新 - 软件升级
final class HomeUpdateLaterListener implements DialogInterface.OnClickListener {
    HomeUpdateLaterListener(HomeUpdateHandler handler) {
        this.handler = handler;
    }

    HomeUpdateHandler handler;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        handler.home.running = true;
    }
}
