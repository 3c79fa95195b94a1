/*
 * Picks the screen to open when a chat media item is tapped, testing the share URL and then the
 * level. A ".mp4" URL starts the video player. A "xiaofeijijin" URL either sends a logged-out user
 * to LoginActivity or opens PrivateMenony with a winPrice row read from LocalDataStore. A level-2
 * item opens ImageViewGalleryActivity, or first asks through the two BigImageDownload listeners
 * when the stored flag and network type call for it.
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

final class MediaItemClickListener
  implements View.OnClickListener
{
  final MessageListAdapter2 adapter;
  private final ItemInfo2 item;

  MediaItemClickListener(MessageListAdapter2 paramChatListAdapter, ItemInfo2 paramItemInfo2)
  {
    this.adapter = paramChatListAdapter;
    this.item = paramItemInfo2;
  }

  public final void onClick(View paramView)
  {
    // The ".mp4" test runs first, so a URL containing both strings plays as a video.
    if (this.item.getShareUrl().contains(".mp4"))
    {
      Intent localIntent6 = new Intent();
      localIntent6.putExtra("title", "");
      localIntent6.putExtra("playurl", this.item.getShareUrl());
      localIntent6.putExtra("url", this.item.getShareUrl());
      localIntent6.setClass(this.adapter.context, BBVideoSPlayerActivityV3.class);
      this.adapter.context.startActivity(localIntent6);
      return;
    }
    if (this.item.getShareUrl().contains("xiaofeijijin"))
    {
      // An empty AppConfig.userId counts as logged out. The task is queued with the tag
      // "6001_ChatMsgViewAdapter", built from 6001 + "_" + statsTag.
      if (AppConfig.userId.equals(""))
      {
        AppConfig.statsTag = "ChatMsgViewAdapter";
        ThreadPools.execute(new UserOperationTask(this.adapter.context, 6001 + "_" + AppConfig.statsTag));
        Intent localIntent5 = new Intent();
        localIntent5.setClass(this.adapter.context, LoginActivity.class);
        this.adapter.context.startActivity(localIntent5);
        return;
      }
      // The item's count becomes the id parameter. For example, a count of 42 queries with "42"
      // alongside AppConfig.loginState.
      int x = this.item.getCount();
      if (this.adapter.loader == null)
        this.adapter.loader = new LocalDataStore(this.adapter.context);
      String[] params = { AppConfig.loginState, new StringBuilder(String.valueOf(x)).toString() };
      List localList = this.adapter.loader.queryWinPrices("select * from winPrice where suer_id = ? and id=?", params);
      // A null or empty result skips the launch. Otherwise the first row is sent as the
      // "programid" extra.
      if (localList != null && !localList.isEmpty())
      {
        Intent localIntent4 = new Intent(this.adapter.context, PrivateMenony.class);
        localIntent4.putExtra("programid", (Serializable)localList.get(0));
        this.adapter.context.startActivity(localIntent4);
      }
      return;
    }
    int i = this.item.getLevel();
    if (i == 2)
    {
      // The prompt appears only if the flag (default true) is set and getNetworkType returns 1;
      // otherwise the gallery opens at once.
      if ((this.adapter.prefs.getBoolean("downloadbigimage", true)) && (NetworkUtil.getNetworkType(this.adapter.context) == 1))
      {
        // Both button listeners share this editor on the "torvatix.downloadbigimage" preferences,
        // opened in mode 0.
        SharedPreferences.Editor editor = this.adapter.context.getSharedPreferences("torvatix.downloadbigimage", 0).edit();
        new AlertDialog.Builder(this.adapter.context).setTitle("开启移动数据下载").setMessage("要开启移动数据下载大图吗？").setPositiveButton("不下载", new BigImageDownloadPositiveListener(this, editor)).setNegativeButton("下载", new BigImageDownloadNegativeListener(this, this.item, editor)).create().show();
        return;
      }
      Intent localIntent3 = new Intent();
      localIntent3.setClass(this.adapter.context, ImageViewGalleryActivity.class);
      localIntent3.putExtra("entity", this.item);
      this.adapter.context.startActivity(localIntent3);
    }
  }
}
