/*
 * Dialog click handler that does nothing, so a button using it only closes the dialog as
 * AlertDialog buttons do.
 */
package com.torvatix.android.centrer.activity;

import android.content.DialogInterface;

// 无处理 - 首页
final class HomeEmptyClickListener implements DialogInterface.OnClickListener {
    HomeEmptyClickListener(Home ctx) {
        home = ctx;
    }

    Home home;

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
