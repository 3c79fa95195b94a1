/*
 * Update button of the forced-update dialog in HomeUpdateHandler. That dialog cannot be cancelled,
 * so this button or exit is the only way out. It saves the first-login flag, then starts
 * UpdateService with currentVersion's URL and the app name.
 */
package com.torvatix.android.centrer.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.service.UpdateService;

// 确认更新 - 软件升级
final class HomeUpdateConfirmListener implements DialogInterface.OnClickListener {
    HomeUpdateConfirmListener(HomeUpdateHandler handler) {
        this.handler = handler;
    }

    HomeUpdateHandler handler;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        handler.home.saveFirstLoginFlag();
        Intent intent = new Intent(handler.home, UpdateService.class);
        intent.putExtra("appurl", handler.home.currentVersion.getUrl());
        intent.putExtra("app_name", handler.home.getResources().getString(R.string.app_name));
        handler.home.startService(intent);
    }
}
