/*
 * Launches an installed app by its hard-coded package name from Home, or offers to download it.
 * getPackageInfo throws NameNotFoundException when the package is missing, which leads to a yes/no
 * dialog wired to WeixinDownloadListener and WeixinCancelListener. When the package is present,
 * Home switches to its second tab and the package's first launcher activity is started in its own
 * task.
 */
package com.torvatix.android.centrer.activity;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;

import java.util.List;

// 点击事件 - 打开微信
final class HomeWeixinLaunchListener implements View.OnClickListener {
    HomeWeixinLaunchListener(Home ctx) {
        home = ctx;
    }
    
    Home home;

    @Override
    public void onClick(View v) {
        PackageManager pm = home.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo("com.tencent.mm", 0);
            Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
            resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            resolveIntent.setPackage(pi.packageName);

            List<ResolveInfo> apps = pm.queryIntentActivities(resolveIntent, 0);

            // An empty query result means there is no launcher activity, and then the click does
            // nothing.
            ResolveInfo ri = apps.isEmpty() ? null : apps.iterator().next();
            if (ri != null) {
                try {
                    home.showSecondTab();
                    String className = ri.activityInfo.name;

                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);

                    ComponentName cn = new ComponentName("com.tencent.mm", className);

                    intent.setComponent(cn);
                    // NEW_TASK starts the app outside Home's task; RESET_TASK_IF_NEEDED lets the
                    // system reset that task when it is brought to the front.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    home.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            home.updateDialogBuilder = new AlertDialog.Builder(home);
            home.updateDialogBuilder.setTitle("打开微信").setMessage("您没有安装微信，是否立即下载安装.")
                    .setPositiveButton("是", new WeixinDownloadListener(this))
                    .setNegativeButton("否", new WeixinCancelListener(this));
            try {
                home.updateDialogBuilder.create().show();
            } catch (Exception e1) {
                if (home.updateDialogBuilder != null) {
                    home.updateDialogBuilder.show().dismiss();
                }
            }
        }
    }

}
