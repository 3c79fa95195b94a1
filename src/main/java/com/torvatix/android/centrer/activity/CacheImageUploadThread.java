/*
 * Uploads a compressed image from the external-storage compress cache as an offline room message,
 * after a one-second pause. It builds form fields from the app config, the room's program id and
 * the description stored on the target row, picks content type 7 or 2 from the room's inputText,
 * and posts the cache file through ActivityMultiRoom.uploadFile. The room's uiHandler is then told
 * the outcome: message 3 with id, image text and position on success, 21 with the position when
 * the id is zero or anything throws, 9 when the network is down and 8 when the cache file is
 * absent.
 */
package com.torvatix.android.centrer.activity;

import android.os.Bundle;
import android.os.Environment;
import android.os.Message;

import com.torvatix.android.core.config.AppConfig;
import com.torvatix.android.centrer.model.FilePart;
import com.torvatix.android.centrer.model.ItemInfo2;
import com.torvatix.android.centrer.http.JsonParser;
import com.torvatix.android.centrer.util.CommonUtil;
import com.torvatix.android.centrer.util.NetworkUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

final class CacheImageUploadThread extends Thread {
    /**
     * Base name of the cache file. It becomes compresscache/<cacheName>.cache under external
     * storage, and the same name is the part's file name.
     */
    private String cacheName;
    final ActivityMultiRoom room;
    private int position;

    CacheImageUploadThread(ActivityMultiRoom room, String cacheName,
            int position) {
        this.room = room;
        this.cacheName = cacheName;
        this.position = position;
    }

    @Override
    public final void run() {
        try {
            // An interrupt during this pause is only printed, and the upload still goes ahead.
            Thread.sleep(1000);
        } catch (InterruptedException e2) {
            e2.printStackTrace();
        }
        String result = "";
        try {
            Map<String, Object> map0 = new HashMap<String, Object>();
            map0.put("imei", AppConfig.imei);
            map0.put("area", AppConfig.area);
            map0.put("userid", AppConfig.loginState);
            map0.put("programid", room.programId);
            // A non-empty inputText (the image description) selects content type 7, otherwise 2. The same test chooses
            // the type passed to uploadFile below.
            if (room.inputText != null && !"".equals(room.inputText)) {
                map0.put("contenttype", "7");
            } else {
                map0.put("contenttype", "2");
            }
            // position must be a valid index into messages.
            String imgdis = ((ItemInfo2) room.messages.get(this.position)).getRemark();
            map0.put("content", imgdis);
            // Example: cacheName abc gives <external
            // storage>/data/torvatix/compresscache/abc.cache.
            File file = new File(
                    Environment.getExternalStorageDirectory() + "/data/torvatix/compresscache/" + cacheName + ".cache");

            if (file.exists()) {

                FilePart part = new FilePart(new StringBuilder()
                        .append(cacheName).toString(), file, "image",
                        "application/octet-stream");
                String url = "http://" + this.room.app.getLoginName()
                        + "/pf/message_off.php?imei=" + AppConfig.imei
                        + "&versioncode=" + AppConfig.versionCode
                        + "&area=" + AppConfig.area + "&userid="
                        + AppConfig.loginState + "&programid="
                        + this.room.programId + "&netstat="
                        + NetworkUtil.getNetworkType(this.room
                                .getApplicationContext());
                // The network is checked only after the file is found, so a missing file reports 8
                // even when offline.
                if (CommonUtil.isNetworkAvailable(this.room)) {
                    if (room.inputText == null || "".equals(room.inputText)) {
                        result = ActivityMultiRoom.uploadFile(room, url, map0, part, 2, this.position, "hdfile");
                    } else {
                        result = ActivityMultiRoom.uploadFile(room, url, map0, part, 7, this.position, "hdfile");
                    }
                    // inputText is cleared once the upload returns, so a later image upload with
                    // no new text is sent as type 2.
                    room.inputText = "";
                    Object[] returnResult = null;
                    // If uploadFile returns null, getBytes throws and the catch reports failure
                    // for this row.
                    result = new String(
                            result.getBytes("iso-8859-1"), "gb2312");
                    returnResult = JsonParser.parseIdAndContent(result);
                    int id = (Integer) ((Object[]) returnResult)[0];
                    String picdes = ((String) ((Object[]) returnResult)[1]);
                    // When the reply text holds an img tag, only the part between <img> and </img>
                    // is kept. For a reply a<img>b.jpg</img>, picdes becomes b.jpg, and the +5
                    // skips the five characters of <img>. A missing </img> makes substring throw,
                    // which falls into the catch.
                    if (((String) returnResult[1]).contains("<img>")) {
                        picdes = picdes.substring(
                                picdes.indexOf("<img>") + 5,
                                picdes.indexOf("</img>"));
                    }
                    if (id == 0) {
                        Message msg5 = new Message();
                        msg5.what = 21;
                        msg5.arg1 = this.position;
                        this.room.uiHandler.sendMessage(msg5);
                    } else {
                        Message msg3 = new Message();
                        Bundle bd3 = new Bundle();
                        msg3.what = 3;
                        bd3.putSerializable("tempDatas", Integer.valueOf(id));
                        bd3.putString("returnkey", picdes);
                        bd3.putString("picdes", picdes);
                        bd3.putSerializable("position", Integer.valueOf(this.position));
                        msg3.setData(bd3);
                        this.room.uiHandler.sendMessage(msg3);
                    }
                } else {
                    // Message 9 carries no position, so no row is marked and inputText is left as
                    // it was.
                    this.room.uiHandler.sendEmptyMessage(9);
                }
            } else {
                this.room.uiHandler.sendEmptyMessage(8);
            }
        } catch (Exception e6) {
            Message msg4 = new Message();
            msg4.what = 21;
            msg4.arg1 = this.position;
            this.room.uiHandler.sendMessage(msg4);
            ((ItemInfo2) this.room.messages.get(this.position)).setOwner("100%");
            e6.printStackTrace();
        }
    }

    /**
     * The extra byte parameter is ignored; this constructor only forwards to the three-argument
     * one.
     */
    CacheImageUploadThread(ActivityMultiRoom activityMultiRoom, String string, int n2, byte by2) {
        this(activityMultiRoom, string, n2);
    }
}
