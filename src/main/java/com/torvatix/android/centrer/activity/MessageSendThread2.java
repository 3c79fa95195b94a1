/*
 * Sends one chat message to message.php on a background thread after a one-second pause, then
 * reports to the activity's mainHandler. Types 1 and 2 post form fields through forumService.post.
 * Any other type uploads the file at the item's share URL through CCTVNewsActivity.uploadFile, and
 * types 3 and 4 also set the content type and content. A server id of 0, a failed request or a
 * parse error sends 21 with arg1 set to the position; other ids send 3 with the id and position in
 * a bundle; 9 reports no network and 1 a missing file.
 */
package com.torvatix.android.centrer.activity;

import android.os.Bundle;
import android.os.Message;

import com.torvatix.android.centrer.http.JsonParser;
import com.torvatix.android.centrer.model.FilePart;
import com.torvatix.android.centrer.model.ItemInfo2;
import com.torvatix.android.centrer.util.CommonUtil;
import com.torvatix.android.centrer.util.NetworkUtil;
import com.torvatix.android.core.config.AppConfig;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

final class MessageSendThread2 extends Thread {
   final CCTVNewsActivity activity;
   private int type;
   private ItemInfo2 item;
   private String content;
   int position;

   private MessageSendThread2(CCTVNewsActivity activityRef, int type, ItemInfo2 item, String content, int position) {
      this.activity = activityRef;
      this.type = type;
      this.item = item;
      this.content = content;
      this.position = position;
   }

   /**
    * The byte argument is ignored; it only selects this package-visible constructor over the
    * private one.
    */
   MessageSendThread2(CCTVNewsActivity activityRef, int type, ItemInfo2 item, String content, int position, byte flags) {
      this(activityRef, type, item, content, position);
   }

   @Override
   public final void run() {
      try {
         Thread.sleep(1000L);
      } catch (InterruptedException e) {
         e.printStackTrace();
      }

      int type = this.type;
      ItemInfo2 item = this.item;
      String content = this.content;
      if(!CommonUtil.isNetworkAvailable(this.activity)) {
         this.activity.mainHandler.sendEmptyMessage(9);
      } else {
         String response = "";
         StringBuilder builder;
         Map params = new HashMap();
         params.put("imei", AppConfig.imei);
         params.put("area", AppConfig.area);
         params.put("userid", AppConfig.loginState);
         params.put("programid", this.activity.programId);
         // Types 1 and 2 take the else branch as plain form posts, where contenttype is the type
         // itself, so type 2 sends "2".
         if(1 != type && 2 != type) {
            String fieldName = "";
            if(3 == type) {
               params.put("contenttype", "3");
               params.put("content", content);
               fieldName = "hdfile";
               // audiotime is the icon text up to its first double quote, so an icon of 12"x gives
               // "12". Without a quote, indexOf returns -1 and substring throws, which ends run
               // without any handler message.
               params.put("audiotime", item.getIcon().substring(0, item.getIcon().indexOf("\"")));
            }

            if(4 == type) {
               params.put("contenttype", "4");
               params.put("content", content);
            }

            // Every type other than 1 and 2 needs a local file at the share URL path; type 3 sends
            // it under the field name "hdfile", and other types use an empty field name.
            File file = new File(item.getShareUrl());
            if(file.exists()) {
               FilePart fp = new FilePart(file.getName(), file, "image", "application/octet-stream");

               try {
                  builder = (new StringBuilder("http://")).append(this.activity.app.getLoginName());
                  builder.append("/pf/message.php?imei=");
                  builder.append(AppConfig.imei);
                  builder.append("&area=");
                  builder.append(AppConfig.area);
                  builder.append("&userid=");
                  builder.append(AppConfig.loginState);
                  builder.append("&versioncode=");
                  builder.append(AppConfig.versionCode);
                  builder.append("&programid=");
                  builder.append(this.activity.programId);
                  builder.append("&netstat=");
                  builder.append(NetworkUtil.getNetworkType(this.activity.getApplicationContext()));
                  // The index passed to uploadFile is the last entry of messages, while the
                  // handler messages below use position.
                  response = CCTVNewsActivity.uploadFile(this.activity, builder.toString(), params, fp, type, this.activity.messages.size() - 1, fieldName);
               } catch (Exception e) {
                  Message msg1 = new Message();
                  msg1.what = 21;
                  msg1.arg1 = this.position;
                  this.activity.mainHandler.sendMessage(msg1);
                  return;
               }
            } else {
               // With a missing file, message 1 is sent and response stays empty, yet it still
               // goes through the parse step below.
               this.activity.mainHandler.sendEmptyMessage(1);
            }
         } else {
            params.put("contenttype", (new StringBuilder(String.valueOf(type))).toString());
            params.put("content", content);
            builder = (new StringBuilder("http://")).append(this.activity.app.getLoginName());
            builder.append("/pf/message.php?imei=");
            builder.append(AppConfig.imei);
            builder.append("&versioncode=");
            builder.append(AppConfig.versionCode);
            builder.append("&area=");
            builder.append(AppConfig.area);
            builder.append("&userid=");
            builder.append(AppConfig.loginState);
            builder.append("&programid=");
            builder.append(this.activity.programId);
            builder.append("&netstat=");
            builder.append(NetworkUtil.getNetworkType(this.activity.getApplicationContext()));

            try {
               // Catching Throwable means errors as well as exceptions send 21 and return.
               response = this.activity.forumService.post(builder.toString(), params, this.activity);
            } catch (Throwable e) {
               Message msg = new Message();
               msg.what = 21;
               msg.arg1 = this.position;
               this.activity.mainHandler.sendMessage(msg);
               return;
            }
         }

         // A null response sends nothing to mainHandler. A parse error sends failure (21).
         if(response != null) {
            try {
               // The response's chars are turned back into ISO-8859-1 bytes and decoded as GB2312
               // before the id is parsed.
               Object[] result = JsonParser.parseIdAndContent(new String(response.getBytes("iso-8859-1"), "gb2312"));
               int id = (Integer)result[0];
               if(id == 0) {
                  Message msg2 = new Message();
                  msg2.what = 21;
                  msg2.arg1 = this.position;
                  this.activity.mainHandler.sendMessage(msg2);
               } else {
                  Message msg3 = new Message();
                  Bundle bundle = new Bundle();
                  // Unlike the upload threads, this bundle carries only the id and the position,
                  // with no returnkey or picdes.
                  bundle.putSerializable("tempDatas", id);
                  bundle.putSerializable("position", this.position);
                  msg3.what = 3;
                  msg3.setData(bundle);
                  this.activity.mainHandler.sendMessage(msg3);
               }
            } catch (Exception e) {
               e.printStackTrace();
               Message msg4 = new Message();
               msg4.what = 21;
               msg4.arg1 = this.position;
               this.activity.mainHandler.sendMessage(msg4);
            }
         }
      }

   }
}
