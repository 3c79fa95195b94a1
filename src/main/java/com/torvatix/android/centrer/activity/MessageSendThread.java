/*
 * Sends one chat message to the room server on a background thread after a one-second pause. Types
 * 1 and 2 are posted as plain form fields to message.php through the room's imageCache. Types 3
 * and 4 attach the file at the item's share URL and go to message_off.php through
 * ActivityMultiRoom.uploadFile. Whichever path ran, the reply is re-decoded and parsed into an id
 * and text, and the room's uiHandler gets message 3 with them and the position, or 21 with the
 * position in arg1. Message 9 means no network, and 1 means the file to attach is missing.
 */
package com.torvatix.android.centrer.activity;

import android.os.Bundle;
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

final class MessageSendThread extends Thread {
    private ItemInfo2 item;
    final ActivityMultiRoom room;
    private String content;
    /**
     * Types 1 and 2 are sent as text fields and 3 and 4 as file uploads. Any other value also
     * takes the file path, but it adds no contenttype or content field.
     */
    private int type;
    /**
     * Row in the room's message list that every result message refers to.
     */
    int position;

    MessageSendThread(ActivityMultiRoom room, int type,
            ItemInfo2 item, String content, int position) {
        this.room = room;
        this.type = type;
        this.item = item;
        this.content = content;
        this.position = position;
    }

    @Override
    public final void run() {
        try {
            // An interrupt during the pause is printed, and the send goes on.
            Thread.sleep(1000);
        } catch (InterruptedException e2) {
            e2.printStackTrace();
        }
        int type0 = this.type;
        ItemInfo2 item0 = this.item;
        String content0 = this.content;
        if (CommonUtil.isNetworkAvailable(this.room)) {
            String result = "";
            Map<String, Object> map0 = new HashMap<String, Object>();
            map0.put("imei", AppConfig.imei);
            map0.put("area", AppConfig.area);
            map0.put("userid", AppConfig.loginState);
            map0.put("programid", this.room.programId);
            if (1 == type0 || 2 == type0) {
                // The type itself is sent as the contenttype string, for example type 2 gives "2".
                map0.put("contenttype", new StringBuilder().append(type0).toString());
                map0.put("content", content0);
                String url = "http://" + this.room.app.getLoginName() + "/pf/message.php?imei=" + AppConfig.imei
                        + "&versioncode=" + AppConfig.versionCode + "&area=" + AppConfig.area
                        + "&userid=" + AppConfig.loginState + "&programid=" + this.room.programId
                        + "&netstat=" + NetworkUtil.getNetworkType(this.room.getApplicationContext());

                try {
                    // Any Throwable from the post, not only an Exception, sends 21 and ends run
                    // without parsing.
                    result = this.room.imageCache.post(url, map0, this.room);
                } catch (Throwable e0x1) {
                    Message msg4 = new Message();
                    msg4.what = 21;
                    msg4.arg1 = this.position;
                    this.room.uiHandler.sendMessage(msg4);
                    return;
                }
            } else {
                String imgPathKey = "";
                if (3 == type0) {
                    map0.put("contenttype", "3");
                    map0.put("content", content0);
                    // Only type 3 sets the part key hdfile; type 4 passes an empty key to
                    // uploadFile.
                    imgPathKey = "hdfile";
                    // The icon text is read as the audio length followed by a double quote, so
                    // 12"abc yields audiotime 12. Without a quote, indexOf returns -1 and
                    // substring throws, which is not caught in run.
                    String icon = item0.getIcon();
                    map0.put("audiotime", icon.substring(0, icon.indexOf("\"")));
                }
                if (4 == type0) {
                    map0.put("contenttype", "4");
                    map0.put("content", content0);
                }
                File infile = new File(item0.getShareUrl());
                if (infile.exists()) {
                    // The part is labelled image with the file's own name, for audio type 3 as
                    // well.
                    FilePart part = new FilePart(infile.getName(), infile, "image", "application/octet-stream");
                    try {
                        String url = "http://" + this.room.app.getLoginName() + "/pf/message_off.php?imei=" + AppConfig.imei
                                + "&area=" + AppConfig.area + "&userid=" + AppConfig.loginState
                                + "&versioncode=" + AppConfig.versionCode
                                + "&programid=" + this.room.programId
                                + "&netstat=" + NetworkUtil.getNetworkType(this.room.getApplicationContext());
                        // Upload progress is tied to the last row of messages, not to
                        // this.position.
                        result = ActivityMultiRoom.uploadFile(this.room, url, map0, part, type0, this.room.messages.size() - 1, imgPathKey);
                    } catch (Exception e1) {
                        Message msg4 = new Message();
                        msg4.what = 21;
                        msg4.arg1 = this.position;
                        this.room.uiHandler.sendMessage(msg4);
                        return;
                    }
                } else {
                    // Message 1 is sent without a position. result is still the empty string, so
                    // the parse below runs on empty text.
                    this.room.uiHandler.sendEmptyMessage(1);
                }
            }
            // A zero id or a parse exception sends failure here.
            if (result != null) {
                try {
                    Object[] returnResult = JsonParser.parseIdAndContent(
                            new String(result.getBytes("iso-8859-1"), "gb2312"));
                    // The parser result is read as a two-element array: index 0 is an Integer id
                    // and index 1 the text.
                    int id = (Integer) ((Object[]) returnResult)[0];
                    if (id == 0) {
                        Message msg6 = new Message();
                        msg6.what = 21;
                        msg6.arg1 = this.position;
                        this.room.uiHandler.sendMessage(msg6);
                        return;
                    }
                    Message msg5 = new Message();
                    Bundle bd5 = new Bundle();
                    bd5.putSerializable("tempDatas", Integer.valueOf(id));
                    // No picdes entry is added here; only returnkey holds the text.
                    bd5.putString("returnkey", (String) returnResult[1]);
                    bd5.putSerializable("position", Integer.valueOf(this.position));
                    msg5.what = 3;
                    msg5.setData(bd5);
                    this.room.uiHandler.sendMessage(msg5);
                } catch (Exception e7) {
                    e7.printStackTrace();
                    Message msg7 = new Message();
                    msg7.what = 21;
                    msg7.arg1 = this.position;
                    this.room.uiHandler.sendMessage(msg7);
                }
            }
        } else {
            this.room.uiHandler.sendEmptyMessage(9);
        }
    }

    /**
     * The extra byte parameter is ignored; this constructor only forwards to the five-argument
     * one.
     */
    MessageSendThread(ActivityMultiRoom activityMultiRoom, int n2, ItemInfo2 itemInfo2, String string, int n3, byte by2) {
        this(activityMultiRoom, n2, itemInfo2, string, n3);
    }
}
