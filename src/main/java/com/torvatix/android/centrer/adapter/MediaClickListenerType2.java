/*
 * Click handler for a ChatAdapter media message, tried in fixed order. A share URL containing
 * ".mp4" plays in BBVideoSPlayerActivityV3. A URL containing "xiaofeijijin" leads to LoginActivity
 * when AppConfig.userId is empty, or else to PrivateMenony with the first matching winPrice row
 * from LocalDataStore. Only when neither matches does a level of 2 open ImageViewGalleryActivity
 * with the message alone. If "downloadbigimage" is on and getNetworkType returns 1, a dialog first
 * defers to MobileDownloadDenyListener or MobileDownloadAllowListener.
 */
package com.torvatix.android.centrer.adapter;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.torvatix.android.centrer.activity.BBVideoSPlayerActivityV3;
import com.torvatix.android.centrer.activity.ImageViewGalleryActivity;
import com.torvatix.android.centrer.activity.LoginActivity;
import com.torvatix.android.centrer.activity.PrivateMenony;
import com.torvatix.android.centrer.db.LocalDataStore;
import com.torvatix.android.centrer.model.ItemInfo2;
import com.torvatix.android.centrer.util.NetworkUtil;
import com.torvatix.android.centrer.util.ThreadPools;
import com.torvatix.android.centrer.util.UserOperationTask;
import com.torvatix.android.core.config.AppConfig;

import java.io.Serializable;
import java.util.List;

final class MediaClickListenerType2 implements View.OnClickListener {
    final ChatAdapter adapter;
    private final ItemInfo2 message;

    MediaClickListenerType2(final ChatAdapter adapter, final ItemInfo2 message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public final void onClick(final View v) {
        // A share URL containing ".mp4" wins at any level; getShareUrl must not be null, or this
        // test throws.
        if (this.message.getShareUrl().contains(".mp4")) {
            final Intent mIntent = new Intent();
            // The title is left empty, and the same URL is given as both "playurl" and "url".
            mIntent.putExtra("title", "");
            mIntent.putExtra("playurl", this.message.getShareUrl());
            mIntent.putExtra("url", this.message.getShareUrl());
            mIntent.setClass(this.adapter.context, BBVideoSPlayerActivityV3.class);
            this.adapter.context.startActivity(mIntent);
        }
        else if (this.message.getShareUrl().contains("xiaofeijijin")) {
            if (AppConfig.userId.equals("")) {
                // With an empty userId, the global stats tag is set before the queued
                // UserOperationTask is built from it, and login opens in place of the lookup.
                AppConfig.statsTag = "ChatMsgViewAdapter";
                ThreadPools.execute(new UserOperationTask(this.adapter.context, "6001_" + AppConfig.statsTag));
                final Intent it = new Intent();
                it.setClass(this.adapter.context, LoginActivity.class);
                this.adapter.context.startActivity(it);
            }
            else {
                final int programid = this.message.getCount();
                // The store is built once on demand and cached on the adapter for later clicks.
                if (this.adapter.voiceHelper == null) {
                    this.adapter.voiceHelper = new LocalDataStore(this.adapter.context);
                }
                // The arguments fill the placeholders in order: loginState for suer_id, then the
                // count as a string for id. For example, count 15 gives {loginState, "15"}.
                final String[] selectionArgs = { AppConfig.loginState, new StringBuilder(String.valueOf(programid)).toString() };
                final List MessageList = this.adapter.voiceHelper.queryWinPrices("select * from winPrice where suer_id = ? and id=?", selectionArgs);
                // Only the first row is passed on. A null or empty result opens nothing.
                if (MessageList != null && !MessageList.isEmpty()) {
                    final Intent intent = new Intent(this.adapter.context, PrivateMenony.class);
                    intent.putExtra("programid", (Serializable)MessageList.get(0));
                    this.adapter.context.startActivity(intent);
                }
            }
        }
        else if (this.message.getLevel() == 2) {
            // A missing preference counts as true, so the first click while getNetworkType returns
            // 1 shows the prompt.
            final boolean allow = this.adapter.preferences.getBoolean("downloadbigimage", true);
            if (allow && NetworkUtil.getNetworkType(this.adapter.context) == 1) {
                // The editor points at the "torvatix.downloadbigimage" file in mode 0 and is
                // shared by both button listeners, which commit the choice.
                final SharedPreferences settingprefs = this.adapter.context.getSharedPreferences("torvatix.downloadbigimage", 0);
                final SharedPreferences.Editor editor = settingprefs.edit();
                // The positive button carries the decline label and the negative button the accept
                // label.
                new AlertDialog.Builder(this.adapter.context).setTitle("开启移动数据下载").setMessage("要开启移动数据下载大图吗？").setPositiveButton("不下载", new MobileDownloadDenyListener(this, editor)).setNegativeButton("下载", new MobileDownloadAllowListener(this, this.message, editor)).create().show();
            }
            else {
                final Intent intent2 = new Intent();
                intent2.setClass(this.adapter.context, ImageViewGalleryActivity.class);
                // Only "entity" is sent, with no "imageUri" or notice extras.
                intent2.putExtra("entity", this.message);
                this.adapter.context.startActivity(intent2);
            }
        }
    }
}
