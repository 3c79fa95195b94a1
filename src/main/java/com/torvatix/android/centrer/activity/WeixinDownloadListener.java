/*
 * "Yes" button of that offer. It starts UpdateService with the same "appurl" and "app_name" extras
 * used for app updates. The URL points at an apk on a host read from the "files.host" system
 * property, with a fixed default when the property is unset.
 */
package com.torvatix.android.centrer.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.torvatix.android.centrer.service.UpdateService;

// 确认下载 - 打开微信
final class WeixinDownloadListener implements DialogInterface.OnClickListener {
    WeixinDownloadListener(HomeWeixinLaunchListener handler) {
        this.handler = handler;
    }

    HomeWeixinLaunchListener handler;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(handler.home, UpdateService.class);
        intent.putExtra("appurl",
                "http://" + System.getProperty("files.host", "files.vendor.example") + "/weixin.apk");
        intent.putExtra("app_name", "微信");
        handler.home.startService(intent);
    }
}
