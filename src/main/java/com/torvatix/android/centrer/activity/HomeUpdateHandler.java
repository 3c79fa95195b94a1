/*
 * Drives Home's UI from messages. What 0 either switches to the second tab or refreshes three
 * unread badges from the local databases. What 1 shows an update prompt when the remote version
 * code is higher. The prompt's buttons are the Home listener classes, which reach Home through
 * this handler's home field and toggle home.running, the flag that suppresses later prompts.
 */
package com.torvatix.android.centrer.activity;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.xmppmanager.XmppConnection;
import com.torvatix.android.core.config.AppConfig;

import java.util.List;

// 更新UI - 首页
final class HomeUpdateHandler extends Handler {
    HomeUpdateHandler(Home ctx) {
        super();
        home = ctx;
    }

    Home home;

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 0) {
            // arg1 2 switches to tab index 1; any other arg1 refreshes the badges.
            if (msg.arg1 == 2) {
                home.tabHost.setCurrentTab(1);
                home.showSecondTab();
            } else {
                // 消息未读取
                int unReadCounts = home.dbHelper.countNewPushes(new String[]{AppConfig.loginState});
                // Each badge shows 1 to 9 as a number and more than 9 as "N", so 12 gives "N".
                // Zero or less gives blank text on a transparent background.
                if (unReadCounts <= 9 && unReadCounts >0 ) {
                    home.setBadgeOne(unReadCounts + "", R.drawable.red_bg);
                } else if (unReadCounts > 9) {
                    home.setBadgeOne("N", R.drawable.red_bg);
                } else {
                    home.setBadgeOne("", R.drawable.tran_bg);
                }
                // Friend requests and authorisations are counted against the user's own JID,
                // userId + "@" + SERVER_NAME.
                int friendRequests = home.contactDbHelper.countUnreadMsgs(AppConfig.userId
                        + "@" + XmppConnection.SERVER_NAME, "1");
                if (friendRequests <= 9 && friendRequests > 0 ) {
                    home.setBadgeTwo(friendRequests + "", R.drawable.red_bg);
                } else if (friendRequests > 9) {
                    home.setBadgeTwo("N", R.drawable.red_bg);
                } else {
                    home.setBadgeTwo("", R.drawable.tran_bg);
                }
                List<?> authList = home.contactDbHelper.queryFriendsByContast("from",
                        AppConfig.userId + "@" + XmppConnection.SERVER_NAME);
                int authCounts = authList.size();
                if (authCounts <= 9 && authCounts > 0 ) {
                    home.setBadgeThree(authCounts + "", R.drawable.red_bg);
                } else if (authCounts > 9) {
                    home.setBadgeThree("N", R.drawable.red_bg);
                } else {
                    home.setBadgeThree("", R.drawable.tran_bg);
                }
            }
        } else if (msg.what == 1) {
            // running is true after the later-update choice, and then no further prompt is shown.
            if (home.running)
                return;
            // getType must parse as an integer, or parseInt throws here. Type 1 gives a
            // non-cancelable dialog with update and exit, and type 0 a cancelable one with update
            // and cancel. Any other type, or no newer version, shows nothing.
            if (Home.appVersionCode < Home.remoteVersionCode && home.currentVersion!=null && Integer.parseInt(home.currentVersion.getType()) == 1) {
                // 发现新版本,强制更新
                home.exitDialogBuilder = new AlertDialog.Builder(home);
                home.exitDialogBuilder.setCancelable(false);
                home.exitDialogBuilder.setTitle("软件升级").setMessage("发现新版本,建议立即更新使用.")
                        .setPositiveButton("更新", new HomeUpdateConfirmListener(this))
                        .setNegativeButton("退出", new HomeUpdateExitListener(this));
                try {
                    home.exitDialogBuilder.create().show();
                } catch (Exception e) {
                    if (home.exitDialogBuilder != null) {
                        home.exitDialogBuilder.show().dismiss();
                    }
                }
            } else if (Home.appVersionCode < Home.remoteVersionCode && home.currentVersion!=null && Integer.parseInt(home.currentVersion.getType()) == 0) {
                // 发现新版本，非强制更新
                home.exitDialogBuilder = new AlertDialog.Builder(home);
                // Cancelable, unlike the type 1 dialog; its cancel button sets running, which
                // silences later prompts.
                home.exitDialogBuilder.setTitle("软件升级").setMessage("发现新版本,建议立即更新使用.")
                        .setPositiveButton("更新", new HomeForceUpdateListener(this))
                        .setNegativeButton("取消", new HomeUpdateLaterListener(this));
                try {
                    home.exitDialogBuilder.create().show();
                } catch (Exception e) {
                    if (home.exitDialogBuilder != null) {
                        home.exitDialogBuilder.show().dismiss();
                    }
                }
            }
        }
    }
}
