/*
 * Turns a tap on a chat item into a screen launch, using the same first two URL tests as the
 * big-image listener. A URL containing ".mp4" opens the video player. A URL containing
 * "xiaofeijijin" opens either login or PrivateMenony. Only level 7 items open the gallery viewer,
 * and they also receive the whole item as the "entity" extra. The listener may create the
 * adapter's LocalDataStore lazily and leave it on the adapter for shared use.
 */
package com.torvatix.android.centrer.adapter;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.torvatix.android.centrer.activity.BBVideoSPlayerActivityV3;
import com.torvatix.android.centrer.activity.ImageViewGalleryActivity;
import com.torvatix.android.centrer.activity.LoginActivity;
import com.torvatix.android.centrer.activity.PrivateMenony;
import com.torvatix.android.centrer.db.LocalDataStore;
import com.torvatix.android.centrer.model.ItemInfo2;
import com.torvatix.android.centrer.util.ThreadPools;
import com.torvatix.android.centrer.util.UserOperationTask;
import com.torvatix.android.core.config.AppConfig;

import java.io.Serializable;
import java.util.List;

final class GalleryClickListener implements OnClickListener {
   private final ItemInfo2 item;
   final ChatListAdapter adapter;

   GalleryClickListener(ChatListAdapter adapter, ItemInfo2 entity) {
      this.adapter = adapter;
      this.item = entity;
   }

   public final void onClick(View v) {
      // Checked first, so a video URL never reaches the gallery branch even when it also contains
      // the other marker.
      if (item.getShareUrl().contains(".mp4")) {
         Intent e = new Intent();
         e.putExtra("title", "");
         e.putExtra("playurl", item.getShareUrl());
         e.putExtra("url", item.getShareUrl());
         e.setClass(this.adapter.context, BBVideoSPlayerActivityV3.class);
         this.adapter.context.startActivity(e);
      } else if(item.getShareUrl().contains("xiaofeijijin")) {
         // An empty userId counts as not logged in. The stats tag is set before the task is built
         // so that the label reads "6001_ChatMsgViewAdapter".
         if(AppConfig.userId.equals("")) {
            AppConfig.statsTag = "ChatMsgViewAdapter";
            ThreadPools.execute(new UserOperationTask(adapter.context, 6001 + "_" + AppConfig.statsTag));
            Intent intent = new Intent();
            intent.setClass(adapter.context, LoginActivity.class);
            adapter.context.startActivity(intent);
         } else {
            int itemId = this.item.getCount();
            // Created at most once per adapter, then shared by every listener holding that
            // adapter.
            if(adapter.playbackHelper == null) {
               adapter.playbackHelper = new LocalDataStore(adapter.context);
            }
            String userId = AppConfig.loginState;
            String[] selectionArgs = new String[] { userId, "" + itemId };
            List lstWinPrice = this.adapter.playbackHelper.queryWinPrices("select * from winPrice where suer_id = ? and id=?", selectionArgs);
            // Nothing happens when the query returns null. Otherwise the first row goes to
            // PrivateMenony under "programid".
            if(lstWinPrice != null) {
               Intent mc = new Intent(adapter.context, PrivateMenony.class);
               mc.putExtra("programid", (Serializable)lstWinPrice.get(0));
               adapter.context.startActivity(mc);
            }
         }
      } else {
         // Unlike the big-image listener, level 2 is ignored here; only level 7 opens the gallery.
         if (item.getLevel() == 7) {
            Intent intent = new Intent();
            intent.setClass(adapter.context, ImageViewGalleryActivity.class);
            String imgurl = "";
            // The literal text "null" is treated like a missing label, so the share URL is used
            // instead.
            if (this.item.getLabel() == null || "".equals(this.item.getLabel()) || "null".equals(this.item.getLabel())) {
               intent.putExtra("imageUri", this.item.getShareUrl());
            } else {
               try {
                  // Example: "x/p.jpg" becomes "x/p.thumbnail.jpg". A label without ".jpg" makes
                  // substring throw, and the raw label is sent instead.
                  imgurl = item.getLabel().substring(0, this.item.getLabel().indexOf(".jpg"));
                  imgurl = imgurl + ".thumbnail.jpg";
                  intent.putExtra("imageUri", imgurl);
               } catch(Exception e) {
                  intent.putExtra("imageUri", this.item.getLabel());
               }
            }

            if (this.item.getRemark() == null || "".equals(this.item.getRemark())) {
               intent.putExtra("text_image_notice", (String)"");
            } else {
               intent.putExtra("text_image_notice", this.item.getRemark());
            }
            // The item is passed whole, so ItemInfo2 must be storable as an Intent extra for
            // putExtra to accept it.
            intent.putExtra("entity",item);
            adapter.context.startActivity(intent);
         }
      }
   }
}
