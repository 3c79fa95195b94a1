/*
 * Sends one composite message, built from the sub-items of an ItemInfo2, to the server's
 * message.php as a multipart upload, then reports the outcome to the activity's mainHandler. The
 * URL's host is the app's login name, and its query carries device and program fields from
 * AppConfig and the activity. Image and audio sub-items become file parts, and the whole sub-item
 * list is also serialized into the content field. A server id of 0 or any exception yields message
 * 21 with the list position in arg1; a nonzero id yields message 3 with a bundle.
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

final class BatchUploadRunnable2 implements Runnable {
   ArrayList items;
   final CCTVNewsActivity activity;
   ItemInfo2 message;
   int position;

   public BatchUploadRunnable2(CCTVNewsActivity activityRef, ItemInfo2 message, int position) {
      this.activity = activityRef;
      this.message = message;
      this.position = position;
   }

   @Override
   public final void run() {
      StringBuilder url = (new StringBuilder("http://")).append(this.activity.app.getLoginName());
      url.append("/pf/message.php?imei=");
      url.append(AppConfig.imei);
      url.append("&area=");
      url.append(AppConfig.area);
      url.append("&userid=");
      url.append(AppConfig.loginState);
      url.append("&versioncode=");
      url.append(AppConfig.versionCode);
      url.append("&programid=");
      url.append(this.activity.programId);
      url.append("&netstat=");
      url.append(NetworkUtil.getNetworkType(this.activity.getApplicationContext()));
      Map params = new HashMap();
      // The sub-item list is kept in the items field and used twice: it is serialized into
      // content, and it is scanned for file parts.
      this.items = this.message.getSubItems();
      // The content type is fixed at 8 here, unlike the sender threads, which choose 2, 3, 4 or 7.
      params.put("contenttype", "8");
      params.put("audiotime", "0");
      params.put("content", CCTVNewsActivity.buildMessageJson(this.items));
      ArrayList fileParts = new ArrayList();

      // level 2 entries are images, level 3 entries are audio recordings
      for(int i = 0; i < this.items.size(); ++i) {
         System.currentTimeMillis();
         if(((ItemInfo2)this.items.get(i)).getLevel() == 2) {
            // For images the label is both the part name and the local file path; for audio the
            // share URL plays both roles.
            fileParts.add(new FilePart(((ItemInfo2)this.items.get(i)).getLabel(), new File(((ItemInfo2)this.items.get(i)).getLabel()), "image", "application/octet-stream"));
         }

         if(((ItemInfo2)this.items.get(i)).getLevel() == 3) {
            fileParts.add(new FilePart(((ItemInfo2)this.items.get(i)).getShareUrl(), new File(((ItemInfo2)this.items.get(i)).getShareUrl()), "amr", "application/octet-stream"));
         }
      }

      // The parts are copied into an array because uploadMultipart takes FilePart[]; no image or
      // audio sub-items give a zero-length array.
      FilePart[] fileArray = new FilePart[fileParts.size()];

      for(int i = 0; i < fileParts.size(); ++i) {
         fileArray[i] = (FilePart)fileParts.get(i);
      }

      ItemInfo2 item = this.message;
      String response = CommonUtil.uploadMultipart(url.toString(), params, fileArray, item);

      try {
         // The response's chars are turned back into ISO-8859-1 bytes and decoded as GB2312, so a
         // body read as Latin-1 becomes Chinese text again; a null response throws here and goes
         // to the catch.
         Object[] result = JsonParser.parseIdAndContent(new String(response.getBytes("iso-8859-1"), "gb2312"));
         int returnKey = (Integer)result[0];
         String returnValue = (String)result[1];
         // Id 0 sends the same message 21 with the position as the exception path below.
         if(returnKey == 0) {
            Message msg2 = new Message();
            msg2.what = 21;
            msg2.arg1 = this.position;
            this.activity.mainHandler.sendMessage(msg2);
         } else {
            Message msg = new Message();
            Bundle bundle = new Bundle();
            msg.what = 3;
            // tempDatas carries the server id; returnkey and picdes both carry the returned
            // content string.
            bundle.putSerializable("tempDatas", returnKey);
            bundle.putString("returnkey", returnValue);
            bundle.putString("picdes", returnValue);
            bundle.putSerializable("position", this.position);
            msg.setData(bundle);
            this.activity.mainHandler.sendMessage(msg);
         }
      } catch (Exception e) {
         Message msg1 = new Message();
         msg1.what = 21;
         msg1.arg1 = this.position;
         this.activity.mainHandler.sendMessage(msg1);
         ((ItemInfo2)this.activity.messages.get(this.position)).setOwner("100%");
         e.printStackTrace();
      }

   }
}
