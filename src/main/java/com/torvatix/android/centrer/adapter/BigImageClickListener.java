/*
 * Turns a tap on a chat item's media into a screen launch, chosen from the item's share URL and
 * then its level. A URL containing ".mp4" opens the video player. A URL containing "xiaofeijijin"
 * opens either the login screen or PrivateMenony, fed from a local database query. Otherwise,
 * level 2 or 7 opens the large-image viewer. The listener keeps the adapter and item it was built
 * with and uses the adapter's context for every launch. It may create the adapter's LocalDataStore
 * on first use, so later listeners sharing that adapter reuse the same store.
 */
package com.torvatix.android.centrer.adapter;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.torvatix.android.centrer.activity.BBVideoSPlayerActivityV3;
import com.torvatix.android.centrer.activity.ImageViewBigReader;
import com.torvatix.android.centrer.activity.LoginActivity;
import com.torvatix.android.centrer.activity.PrivateMenony;
import com.torvatix.android.centrer.db.LocalDataStore;
import com.torvatix.android.centrer.model.ItemInfo2;
import com.torvatix.android.centrer.util.ThreadPools;
import com.torvatix.android.centrer.util.UserOperationTask;
import com.torvatix.android.core.config.AppConfig;

import java.io.Serializable;
import java.util.List;

final class BigImageClickListener implements OnClickListener {
   private final ItemInfo2 item;
   final ChatListAdapter adapter;

   BigImageClickListener(ChatListAdapter adapter, ItemInfo2 entity) {
      this.adapter = adapter;
      this.item = entity;
   }

   public final void onClick(View v) {
      // The ".mp4" test runs first, so a URL holding both markers always goes to the player.
      // getShareUrl() must be non-null here, or contains throws.
      if (item.getShareUrl().contains(".mp4")) {
         Intent intent = new Intent();
         intent.putExtra("title", "");
         intent.putExtra("playurl", item.getShareUrl());
         intent.putExtra("url", item.getShareUrl());
         intent.setClass(adapter.context, BBVideoSPlayerActivityV3.class);
         adapter.context.startActivity(intent);
      } else {
         if (item.getShareUrl().contains("xiaofeijijin")) {
            // An empty userId counts as not logged in. The stats tag is assigned before the task
            // is built, so its label comes out as "6001_ChatMsgViewAdapter".
            if(AppConfig.userId.equals("")) {
               AppConfig.statsTag = "ChatMsgViewAdapter";
               ThreadPools.execute(new UserOperationTask(adapter.context, 6001 + "_" + AppConfig.statsTag));
               Intent intent = new Intent();
               intent.setClass(adapter.context, LoginActivity.class);
               adapter.context.startActivity(intent);
            } else {
               int itemId = this.item.getCount();
               // The store is created only once per adapter and kept on it, so every listener
               // sharing this adapter queries the same instance.
               if(adapter.playbackHelper == null) {
                  adapter.playbackHelper = new LocalDataStore(adapter.context);
               }
               // The first bound parameter is loginState, not userId; the second is the item's
               // count turned into a string, e.g. count 12 gives "12".
               String userId = AppConfig.loginState;
               String[] selectionArgs = new String[] { userId, "" + itemId };
               List lstWinPrice = this.adapter.playbackHelper.queryWinPrices("select * from winPrice where suer_id = ? and id=?", selectionArgs);
               // Only a non-null result starts PrivateMenony, with the first row passed as the
               // Serializable "programid" extra.
               if(lstWinPrice != null) {
                  Intent mc = new Intent(adapter.context, PrivateMenony.class);
                  mc.putExtra("programid", (Serializable)lstWinPrice.get(0));
                  adapter.context.startActivity(mc);
               }
            }
         } else {
            // Items at any other level fall through and nothing is launched.
            if (item.getLevel() == 2 || item.getLevel() == 7) {
               Intent intent = new Intent();
               intent.setClass(adapter.context, ImageViewBigReader.class);
               String imgurl = "";
               // A null or empty label means there is no separate image path, so the share URL
               // itself is shown.
               if (this.item.getLabel() == null || "".equals(this.item.getLabel())) {
                  intent.putExtra("imageUri", this.item.getShareUrl());
               } else {
                  try {
                     // Example: label "a/b.jpg" is cut to "a/b" and becomes "a/b.thumbnail.jpg".
                     // With no ".jpg", indexOf gives -1, substring throws, and the catch sends the
                     // label unchanged.
                     imgurl = item.getLabel().substring(0, this.item.getLabel().indexOf(".jpg"));
                     imgurl = imgurl + ".thumbnail.jpg";
                     intent.putExtra("imageUri", imgurl);
                  } catch(Exception e) {
                     intent.putExtra("imageUri", this.item.getLabel());
                  }
               }

               // A null remark is replaced by "", so the viewer gets a String under
               // "text_image_notice" either way.
               if (this.item.getRemark() == null || "".equals(this.item.getRemark())) {
                  intent.putExtra("text_image_notice", "");
               } else {
                  intent.putExtra("text_image_notice", this.item.getRemark());
               }
               adapter.context.startActivity(intent);
            }
         }
      }
   }
}
