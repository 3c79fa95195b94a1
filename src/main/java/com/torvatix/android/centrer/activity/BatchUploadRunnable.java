/*
 * Uploads one grouped message in the background. The sub-items of a parent item go out in one
 * multipart POST to the offline message endpoint, with the items serialized to JSON as the content
 * and each image or audio file attached as a file part. The server reply is re-decoded and parsed
 * into an id and text. The room's UI handler then gets message 3 carrying the id, text and
 * position, or message 21 with the position in arg1 when the id is zero or anything throws.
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

final class BatchUploadRunnable implements Runnable {
    ArrayList items;
    ItemInfo2 item;
    final ActivityMultiRoom room;
    /**
     * Row index of the message in the room's list. It is echoed back in every handler message so
     * the UI can update that row, and it picks the row marked on failure.
     */
    int position;

    public BatchUploadRunnable(ActivityMultiRoom room,
            ItemInfo2 item, int position) {
        this.room = room;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void run() {
        String url = "http://" + this.room.app.getLoginName() + "/pf/message_off.php?imei="
                + AppConfig.imei + "&area=" + AppConfig.area + "&userid="
                + AppConfig.loginState + "&versioncode=" + AppConfig.versionCode + "&programid="
                + this.room.programId + "&netstat="
                + NetworkUtil.getNetworkType(this.room.getApplicationContext());
        Map<String, Object> map = new HashMap<String, Object>();
        this.items = this.item.getSubItems();
        // Content type 8 and an audio time of zero are sent for every batch, whatever mix of
        // sub-items it holds.
        map.put("contenttype", "8");
        map.put("audiotime", "0");
        map.put("content", ActivityMultiRoom.buildMessagesJson(this.items));
        ArrayList<FilePart> fileparts = new ArrayList<FilePart>();
        for (int i = 0; i < this.items.size(); ++i) {
            Long.valueOf(System.currentTimeMillis());
            // Level 2 sub-items are attached with type image, taking the label as the file path;
            // level 3 sub-items are attached as amr, taking the share URL as the path. Sub-items
            // at other levels appear only in the JSON content.
            if (((ItemInfo2) this.items.get(i)).getLevel() == 2) {
                fileparts.add(new FilePart(((ItemInfo2) this.items.get(i)).getLabel(), new File(
                        ((ItemInfo2) this.items.get(i)).getLabel()),
                        "image", "application/octet-stream"));
            }
            if (((ItemInfo2) this.items.get(i)).getLevel() == 3) {
                fileparts.add(new FilePart(((ItemInfo2) this.items.get(i)).getShareUrl(), new File(
                        ((ItemInfo2) this.items.get(i)).getShareUrl()),
                        "amr", "application/octet-stream"));
            }
        }
        // The list is copied into the FilePart[] that uploadMultipart takes. The array is empty
        // when no sub-item has level 2 or 3.
        FilePart[] parts = new FilePart[fileparts.size()];
        for (int j = 0; j < fileparts.size(); ++j) {
            parts[j] = (FilePart) fileparts.get(j);
        }
        String str = CommonUtil.uploadMultipart(url, map, parts, this.item);
        try {
            // The reply is read back as ISO-8859-1 bytes and rebuilt as GB2312 text before
            // parsing. A null reply makes trim throw, which lands in the catch and reports failure
            // just as a zero id does.
            str = new String(str.trim().getBytes("iso-8859-1"), "gb2312");
            Object[] returnResult = JsonParser.parseIdAndContent(str);
            // The parser result is read as a two-element array: index 0 is an Integer id, index 1
            // the text. Any other shape throws here and is handled by the catch.
            int id = (Integer) ((Object[]) returnResult)[0];
            String picdes = ((String) ((Object[]) returnResult)[1]);
            if (id == 0) {
                Message msg5 = new Message();
                msg5.what = 21;
                msg5.arg1 = this.position;
                this.room.uiHandler.sendMessage(msg5);
            } else {
                Message msg3 = new Message();
                Bundle bd3 = new Bundle();
                msg3.what = 3;
                // The same text is stored under both returnkey and picdes.
                bd3.putSerializable("tempDatas", Integer.valueOf(id));
                bd3.putString("returnkey", picdes);
                bd3.putString("picdes", picdes);
                bd3.putSerializable("position", Integer.valueOf(this.position));
                msg3.setData(bd3);
                this.room.uiHandler.sendMessage(msg3);
            }
        } catch (Exception e5) {
            Message msg4 = new Message();
            msg4.what = 21;
            msg4.arg1 = this.position;
            this.room.uiHandler.sendMessage(msg4);
            ((ItemInfo2) this.room.messages.get(this.position)).setOwner("100%");
            e5.printStackTrace();
        }
    }
}
