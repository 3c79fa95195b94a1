/*
 * Click handler for a ChatAdapter media message that picks one of three paths from the share URL
 * and the level. A URL containing ".mp4" plays in BBVideoSPlayerActivityV3. A URL containing
 * "xiaofeijijin" opens LoginActivity when AppConfig.userId is empty; otherwise it looks up a
 * winPrice row in LocalDataStore and opens PrivateMenony. Failing both, a level-7 message opens
 * ImageViewGalleryActivity with a thumbnail URI and a notice text, unless a mobile-data dialog
 * must come first. That dialog hands off to the Thumb allow and deny listeners. Any other level
 * does nothing.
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

final class MediaClickListenerThumb implements View.OnClickListener {
    final ChatAdapter adapter;
    private final ItemInfo2 message;

    MediaClickListenerThumb(final ChatAdapter adapter, final ItemInfo2 message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public final void onClick(final View v) {
        // The URL tests run before the level test, so an ".mp4" URL plays as video at any level;
        // getShareUrl must not return null, or this call throws.
        if (this.message.getShareUrl().contains(".mp4")) {
            final Intent mIntent = new Intent();
            // The title is empty, and the same share URL goes under both "playurl" and "url".
            mIntent.putExtra("title", "");
            mIntent.putExtra("playurl", this.message.getShareUrl());
            mIntent.putExtra("url", this.message.getShareUrl());
            mIntent.setClass(this.adapter.context, BBVideoSPlayerActivityV3.class);
            this.adapter.context.startActivity(mIntent);
        }
        else if (this.message.getShareUrl().contains("xiaofeijijin")) {
            if (AppConfig.userId.equals("")) {
                // The global stats tag is set before the task is built, so the queued
                // UserOperationTask receives "6001_ChatMsgViewAdapter".
                AppConfig.statsTag = "ChatMsgViewAdapter";
                ThreadPools.execute(new UserOperationTask(this.adapter.context, "6001_" + AppConfig.statsTag));
                final Intent it = new Intent();
                it.setClass(this.adapter.context, LoginActivity.class);
                this.adapter.context.startActivity(it);
            }
            else {
                final int programid = this.message.getCount();
                // The LocalDataStore is created on first need and kept on the adapter, so later
                // clicks and the other media handlers reuse it.
                if (this.adapter.voiceHelper == null) {
                    this.adapter.voiceHelper = new LocalDataStore(this.adapter.context);
                }
                // The placeholders bind in order: loginState for suer_id, then the count as text
                // for id. For example, count 42 gives {loginState, "42"}.
                final String[] selectionArgs = { AppConfig.loginState, new StringBuilder(String.valueOf(programid)).toString() };
                final List MessageList = this.adapter.voiceHelper.queryWinPrices("select * from winPrice where suer_id = ? and id=?", selectionArgs);
                // Only row 0 of the result is forwarded, as "programid".
                if (MessageList != null) {
                    final Intent intent = new Intent(this.adapter.context, PrivateMenony.class);
                    intent.putExtra("programid", (Serializable)MessageList.get(0));
                    this.adapter.context.startActivity(intent);
                }
            }
        }
        else if (this.message.getLevel() == 7) {
            // The preference reads as true when it is missing. The dialog appears only while it is
            // true and getNetworkType returns 1; in every other case the gallery opens at once.
            final boolean allow = this.adapter.preferences.getBoolean("downloadbigimage", true);
            if (allow && NetworkUtil.getNetworkType(this.adapter.context) == 1) {
                // The editor writes to the "torvatix.downloadbigimage" file in mode 0 and is
                // handed to both button listeners, which commit the answer.
                final SharedPreferences settingprefs = this.adapter.context.getSharedPreferences("torvatix.downloadbigimage", 0);
                final SharedPreferences.Editor editor = settingprefs.edit();
                // The decline label is on the positive button and the accept label on the negative
                // one, so the deny listener takes the positive slot.
                new AlertDialog.Builder(this.adapter.context).setTitle("开启移动数据下载").setMessage("要开启移动数据下载大图吗？").setPositiveButton("不下载", new MobileDownloadDenyListenerThumb(this, editor)).setNegativeButton("下载", new MobileDownloadAllowListenerThumb(this, this.message, editor)).create().show();
            }
            else {
                final Intent intent2 = new Intent();
                intent2.setClass(this.adapter.context, ImageViewGalleryActivity.class);
                // Without a usable label (null, empty or the literal text "null"), the share URL
                // itself becomes the image URI.
                if (this.message.getLabel() == null || "".equals(this.message.getLabel()) || "null".equals(this.message.getLabel())) {
                    intent2.putExtra("imageUri", this.message.getShareUrl());
                }
                else {
                    try {
                        // The label's last ".jpg" becomes ".thumbnail.jpg", so "a/b.jpg" gives
                        // "a/b.thumbnail.jpg". If ".jpg" is missing, lastIndexOf returns -1,
                        // substring throws, and the raw label is used instead.
                        intent2.putExtra("imageUri", String.valueOf(this.message.getLabel().substring(0, this.message.getLabel().lastIndexOf(".jpg"))) + ".thumbnail.jpg");
                    }
                    catch (Exception execption1) {
                        intent2.putExtra("imageUri", this.message.getLabel());
                    }
                }
                // The notice extra is always present; it is an empty string when the remark is
                // null or empty.
                if (this.message.getRemark() != null && !"".equals(this.message.getRemark())) {
                    intent2.putExtra("text_image_notice", this.message.getRemark());
                }
                else {
                    intent2.putExtra("text_image_notice", "");
                }
                // The whole message travels as "entity" next to the URI, so the gallery receives
                // both.
                intent2.putExtra("entity", this.message);
                this.adapter.context.startActivity(intent2);
            }
        }
    }
}
