/*
 * Click handler for a ChatAdapter media message that checks the share URL before the level. ".mp4"
 * URLs play in BBVideoSPlayerActivityV3. "xiaofeijijin" URLs open LoginActivity for an empty
 * AppConfig.userId; otherwise the matching winPrice row from LocalDataStore goes to PrivateMenony.
 * A level-7 message that matched neither opens ImageViewGalleryActivity with only the message
 * attached. The exception is when "downloadbigimage" is on and getNetworkType returns 1: then a
 * dialog routes to MobileDownloadDenyListenerType7 or MobileDownloadAllowListenerType7.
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

final class MediaClickListenerType7 implements View.OnClickListener {
    final ChatAdapter adapter;
    private final ItemInfo2 message;

    MediaClickListenerType7(final ChatAdapter adapter, final ItemInfo2 message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public final void onClick(final View v) {
        // The video test comes first, so an ".mp4" share URL plays regardless of level;
        // getShareUrl must be non-null here.
        if (this.message.getShareUrl().contains(".mp4")) {
            final Intent mIntent = new Intent();
            // An empty title is sent, and the share URL is repeated under "playurl" and "url".
            mIntent.putExtra("title", "");
            mIntent.putExtra("playurl", this.message.getShareUrl());
            mIntent.putExtra("url", this.message.getShareUrl());
            mIntent.setClass(this.adapter.context, BBVideoSPlayerActivityV3.class);
            this.adapter.context.startActivity(mIntent);
        }
        else if (this.message.getShareUrl().contains("xiaofeijijin")) {
            if (AppConfig.userId.equals("")) {
                // The stats tag is assigned globally before it is concatenated into the task name,
                // "6001_ChatMsgViewAdapter", which runs on ThreadPools.
                AppConfig.statsTag = "ChatMsgViewAdapter";
                ThreadPools.execute(new UserOperationTask(this.adapter.context, "6001_" + AppConfig.statsTag));
                final Intent it = new Intent();
                it.setClass(this.adapter.context, LoginActivity.class);
                this.adapter.context.startActivity(it);
            }
            else {
                final int programid = this.message.getCount();
                // The LocalDataStore is created lazily and stays on the adapter, so it is shared
                // with later clicks.
                if (this.adapter.voiceHelper == null) {
                    this.adapter.voiceHelper = new LocalDataStore(this.adapter.context);
                }
                // The bind order matches the query: loginState fills suer_id and the count, as
                // text, fills id. For example, count 7 gives {loginState, "7"}.
                final String[] selectionArgs = { AppConfig.loginState, new StringBuilder(String.valueOf(programid)).toString() };
                final List MessageList = this.adapter.voiceHelper.queryWinPrices("select * from winPrice where suer_id = ? and id=?", selectionArgs);
                // A null or empty result opens nothing. Only row 0 is passed as "programid".
                if (MessageList != null && !MessageList.isEmpty()) {
                    final Intent intent = new Intent(this.adapter.context, PrivateMenony.class);
                    intent.putExtra("programid", (Serializable)MessageList.get(0));
                    this.adapter.context.startActivity(intent);
                }
            }
        }
        else if (this.message.getLevel() == 7) {
            // An unset preference reads as true, so the prompt shows until one of the dialog
            // listeners stores an answer.
            final boolean allow = this.adapter.preferences.getBoolean("downloadbigimage", true);
            if (allow && NetworkUtil.getNetworkType(this.adapter.context) == 1) {
                // The editor is opened on the "torvatix.downloadbigimage" file in mode 0; the
                // button listeners commit through it.
                final SharedPreferences settingprefs = this.adapter.context.getSharedPreferences("torvatix.downloadbigimage", 0);
                final SharedPreferences.Editor editor = settingprefs.edit();
                // The decline label is attached to the positive button and the accept label to the
                // negative one.
                new AlertDialog.Builder(this.adapter.context).setTitle("开启移动数据下载").setMessage("要开启移动数据下载大图吗？").setPositiveButton("不下载", new MobileDownloadDenyListenerType7(this, editor)).setNegativeButton("下载", new MobileDownloadAllowListenerType7(this, this.message, editor)).create().show();
            }
            else {
                final Intent intent2 = new Intent();
                intent2.setClass(this.adapter.context, ImageViewGalleryActivity.class);
                // Only the message is passed as "entity"; no "imageUri" or notice text is added.
                intent2.putExtra("entity", this.message);
                this.adapter.context.startActivity(intent2);
            }
        }
    }
}
