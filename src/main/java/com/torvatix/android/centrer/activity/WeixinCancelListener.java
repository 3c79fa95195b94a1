/*
 * "No" button of the download offer from HomeWeixinLaunchListener; it only closes the dialog and
 * downloads nothing.
 */
package com.torvatix.android.centrer.activity;

import android.content.DialogInterface;

// 取消下载 - 打开微信
final class WeixinCancelListener implements DialogInterface.OnClickListener {
    WeixinCancelListener(HomeWeixinLaunchListener handler) {
        this.handler = handler;
    }

    HomeWeixinLaunchListener handler;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
