/*
 * Uploads one image for the message at a list position to message.php on a background thread after
 * a one-second pause, then reports the result to mainHandler. The file is the compressed cache
 * file named by fileName or, when fileName is null, the cached copy of the message's share URL. A
 * non-empty inputText switches the content type from 2 to 7 and is cleared after the upload.
 * Message 8 reports a missing file and 9 no network. A server id of 0 or any error sends 21 with
 * the position in arg1; other ids send 3 with a bundle.
 */
package com.torvatix.android.centrer.activity;

import android.os.Bundle;
import android.os.Environment;
import android.os.Message;

import com.torvatix.android.centrer.loader.BitmapCache;
import com.torvatix.android.centrer.http.JsonParser;
import com.torvatix.android.centrer.model.FilePart;
import com.torvatix.android.centrer.model.ItemInfo2;
import com.torvatix.android.centrer.util.CommonUtil;
import com.torvatix.android.centrer.util.NetworkUtil;
import com.torvatix.android.core.config.AppConfig;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

final class HdFileUploadThread extends Thread {
   final CCTVNewsActivity activity;
   private String fileName;
   private int position;

   private HdFileUploadThread(CCTVNewsActivity activityRef, String fileName, int position) {
      this.activity = activityRef;
      this.fileName = fileName;
      this.position = position;
   }

   /**
    * The byte argument is ignored; it only selects this package-visible constructor over the
    * private one.
    */
   HdFileUploadThread(CCTVNewsActivity activityRef, String fileName, int position, byte flags) {
      this(activityRef, fileName, position);
   }

   @Override
   public final void run() {
      try {
         // An interrupt during the one-second pause only prints the trace; the upload still goes
         // ahead.
         Thread.sleep(1000L);
      } catch (InterruptedException e) {
         e.printStackTrace();
      }

      try {
         Map params = new HashMap();
         params.put("imei", AppConfig.imei);
         params.put("area", AppConfig.area);
         params.put("userid", AppConfig.loginState);
         params.put("programid", this.activity.programId);
         // The same inputText test is repeated at the upload call, so the contenttype field and
         // the type passed to uploadFile come from two separate reads of the shared field.
         if(this.activity.inputText != null && !"".equals(this.activity.inputText)) {
            params.put("contenttype", "7");
         } else {
            params.put("contenttype", "2");
         }

         params.put("content", ((ItemInfo2)this.activity.messages.get(this.position)).getRemark());
         File file;
         if(this.fileName != null) {
            // With fileName "abc" the path is <external
            // storage>/data/torvatix/compresscache/abc.cache.
            file = new File((new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory()))).append("/data/torvatix/compresscache/").append(this.fileName).append(".cache").toString());
         } else {
            file = new File(BitmapCache.resolveCachePath(((ItemInfo2)this.activity.messages.get(this.position)).getShareUrl()));
         }

         if(file.exists()) {
            // The part name is fileName as text, so a null fileName gives the part name "null".
            FilePart fp = new FilePart((new StringBuilder(String.valueOf(this.fileName))).toString(), file, "image", "application/octet-stream");
            StringBuilder url = (new StringBuilder("http://")).append(this.activity.app.getLoginName());
            url.append("/pf/message.php?imei=");
            url.append(AppConfig.imei);
            url.append("&versioncode=");
            url.append(AppConfig.versionCode);
            url.append("&area=");
            url.append(AppConfig.area);
            url.append("&userid=");
            url.append(AppConfig.loginState);
            url.append("&programid=");
            url.append(this.activity.programId);
            url.append("&netstat=");
            url.append(NetworkUtil.getNetworkType(this.activity.getApplicationContext()));
            // The network is checked only after the file and URL are ready; with no network, 9 is
            // sent, nothing is uploaded and inputText is left unchanged.
            if(!CommonUtil.isNetworkAvailable(this.activity)) {
               this.activity.mainHandler.sendEmptyMessage(9);
            } else {
               String response;
               if(this.activity.inputText != null && !"".equals(this.activity.inputText)) {
                  response = CCTVNewsActivity.uploadFile(this.activity, url.toString(), params, fp, 7, this.position, "hdfile");
               } else {
                  response = CCTVNewsActivity.uploadFile(this.activity, url.toString(), params, fp, 2, this.position, "hdfile");
               }

               // inputText is cleared whatever the server answers, so the next upload goes as type
               // 2 unless new text is set.
               this.activity.inputText = "";

               String imageKey;
               try {
                  // The chars are turned back into ISO-8859-1 bytes and decoded as GB2312; a null
                  // response throws here and goes to the catch.
                  Object[] result = JsonParser.parseIdAndContent(new String(response.getBytes("iso-8859-1"), "gb2312"));
                  int returnKey = (Integer)result[0];
                  // The image key is the text between the first <img> and </img>, and +5 skips the
                  // five characters of "<img>". For content "x<img>k1</img>" the key is "k1"; a
                  // missing </img> makes substring throw into the catch.
                  if(((String)result[1]).contains("<img>")) {
                     imageKey = ((String)result[1]).substring(((String)result[1]).indexOf("<img>") + 5, ((String)result[1]).indexOf("</img>"));
                  } else {
                     imageKey = null;
                  }

                  // Id 0 gets message 21, the same code the error paths send.
                  if(returnKey == 0) {
                     Message msg = new Message();
                     msg.what = 21;
                     msg.arg1 = this.position;
                     this.activity.mainHandler.sendMessage(msg);
                  } else {
                     Message msg2 = new Message();
                     Bundle bundle = new Bundle();
                     msg2.what = 3;
                     bundle.putSerializable("tempDatas", returnKey);
                     // Unlike BatchUploadRunnable2, returnkey and picdes carry only the extracted
                     // image key, which is null when there was no <img> tag.
                     bundle.putString("returnkey", imageKey);
                     bundle.putString("picdes", imageKey);
                     bundle.putSerializable("position", this.position);
                     msg2.setData(bundle);
                     this.activity.mainHandler.sendMessage(msg2);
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
         } else {
            // Message 8 is sent when the file does not exist, and no network check or upload
            // happens.
            this.activity.mainHandler.sendEmptyMessage(8);
         }
      } catch (Exception e) {
         Message msg = new Message();
         msg.what = 21;
         msg.arg1 = this.position;
         this.activity.mainHandler.sendMessage(msg);
         ((ItemInfo2)this.activity.messages.get(this.position)).setOwner("100%");
         e.printStackTrace();
      }

   }
}
