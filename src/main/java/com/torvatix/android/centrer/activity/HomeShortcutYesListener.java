/*
 * Asks the launcher for a home-screen shortcut when the user confirms on Home's dialog. It builds
 * a MAIN/LAUNCHER intent for the OUR class and wraps it in an INSTALL_SHORTCUT broadcast with the
 * app name and launcher icon.
 */
package com.torvatix.android.centrer.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.torvatix.android.centrer.R;

// 创建桌面快捷方式 - 首页
final class HomeShortcutYesListener implements DialogInterface.OnClickListener {
    HomeShortcutYesListener(Home ctx) {
        home = ctx;
    }

    Home home;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent launch = new Intent(Intent.ACTION_MAIN);
        launch.addCategory(Intent.CATEGORY_LAUNCHER);
        launch.setClass(home, OUR.class);
        Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, home.getString(R.string.app_name));
        // A false "duplicate" tells the launcher not to add a second icon if one already exists.
        shortcut.putExtra("duplicate", false);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launch);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(home, R.drawable.ic_launcher));
        home.sendBroadcast(shortcut);
    }
}
