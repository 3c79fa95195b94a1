/*
 * Chooses what to open when a thumbnail item is tapped. A ".mp4" URL plays in
 * BBVideoSPlayerActivityV3. A "xiaofeijijin" URL leads to login or to PrivateMenony. A level-7
 * item opens ImageViewGalleryActivity, unless the stored flag and network type route it through a
 * prompt whose buttons are ThumbnailPositiveListener and ImageGalleryClickListener. The gallery
 * intent carries an "imageUri" taken from the label or share URL, a "text_image_notice" from the
 * remark, and the item itself as "entity".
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

final class ThumbnailItemClickListener
  implements View.OnClickListener
{
  final MessageListAdapter2 adapter;
  private final ItemInfo2 item;

  ThumbnailItemClickListener(MessageListAdapter2 chatListAdapter, ItemInfo2 info)
  {
    this.adapter = chatListAdapter;
    this.item = info;
  }

  public final void onClick(View v)
  {
    Intent i;
    // Video detection comes first, so a URL matching both substrings is never treated as a
    // "xiaofeijijin" link.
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
      // An empty AppConfig.userId means no login. The queued task gets the tag
      // "6001_ChatMsgViewAdapter" before LoginActivity opens.
      if (AppConfig.userId.equals(""))
      {
        AppConfig.statsTag = "ChatMsgViewAdapter";
        ThreadPools.execute(new UserOperationTask(this.adapter.context, 6001 + "_" + AppConfig.statsTag));
        Intent localIntent5 = new Intent();
        localIntent5.setClass(this.adapter.context, LoginActivity.class);
        this.adapter.context.startActivity(localIntent5);
        return;
      }
      // The count becomes the id parameter. A count of 7, for example, is sent as "7" alongside
      // AppConfig.loginState.
      int x = this.item.getCount();
      // The adapter keeps one lazily created LocalDataStore, so it is shared across taps.
      if (this.adapter.loader == null)
        this.adapter.loader = new LocalDataStore(this.adapter.context);
      String[] params = { AppConfig.loginState, new StringBuilder(String.valueOf(x)).toString() };
      List localList = this.adapter.loader.queryWinPrices("select * from winPrice where suer_id = ? and id=?", params);
      // A null result skips the launch. Otherwise the first row is sent as the "programid" extra.
      if (localList != null)
      {
        Intent localIntent4 = new Intent(this.adapter.context, PrivateMenony.class);
        localIntent4.putExtra("programid", (Serializable)localList.get(0));
        this.adapter.context.startActivity(localIntent4);
      }
      return;
    }
    int i2 = this.item.getLevel();
    if (i2 == 7)
    {
      // The prompt shows only when the flag (default true) is set and getNetworkType returns 1;
      // otherwise the gallery opens directly.
      if ((this.adapter.prefs.getBoolean("downloadbigimage", true)) && (NetworkUtil.getNetworkType(this.adapter.context) == 1))
      {
        // The editor targets the "torvatix.downloadbigimage" preferences in mode 0 and goes to
        // both button listeners.
        SharedPreferences.Editor editor = this.adapter.context.getSharedPreferences("torvatix.downloadbigimage", 0).edit();
        new AlertDialog.Builder(this.adapter.context).setTitle("开启移动数据下载").setMessage("要开启移动数据下载大图吗？").setPositiveButton("不下载", new ThumbnailPositiveListener(this, editor)).setNegativeButton("下载", new ImageGalleryClickListener(this, this.item, editor)).create().show();
        return;
      }
      i = new Intent();
      i.setClass(this.adapter.context, ImageViewGalleryActivity.class);
      // A null label, an empty label or the literal text "null" all fall back to the share URL.
      if ((this.item.getLabel() != null) && (!"".equals(this.item.getLabel())) && (!"null".equals(this.item.getLabel())))
      {
        // Prefer the thumbnail variant; fall back to the label itself when it has no ".jpg"
        try
        {
          // Everything from the last ".jpg" on is replaced. For example, "pic.jpg?w=1" becomes
          // "pic.thumbnail.jpg". With no ".jpg", lastIndexOf gives -1 and substring throws, so the
          // catch below uses the label unchanged.
          String str0 = this.item.getLabel().substring(0, this.item.getLabel().lastIndexOf(".jpg"));
          i.putExtra("imageUri", str0 + ".thumbnail.jpg");
        }
        catch (Exception localException)
        {
          i.putExtra("imageUri", this.item.getLabel());
        }
      }
      else
        i.putExtra("imageUri", this.item.getShareUrl());
      // A null or empty remark is sent as an empty string, so the extra is always present.
      if ((this.item.getRemark() != null) && (!"".equals(this.item.getRemark())))
        i.putExtra("text_image_notice", this.item.getRemark());
      else
        i.putExtra("text_image_notice", "");
      i.putExtra("entity", this.item);
      this.adapter.context.startActivity(i);
    }
  }
}
