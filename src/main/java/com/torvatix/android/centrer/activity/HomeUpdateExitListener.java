/*
 * Exit button of the forced-update dialog; it closes the dialog and finishes Home.
 */
package com.torvatix.android.centrer.activity;

import android.content.DialogInterface;

// 退出应用 - 软件升级
final class HomeUpdateExitListener implements DialogInterface.OnClickListener {
    HomeUpdateExitListener(HomeUpdateHandler handler) {
        this.handler = handler;
    }

    HomeUpdateHandler handler;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        handler.home.finish();
        // Clearing running lets a later update message prompt again.
        handler.home.running = false;
    }
}
