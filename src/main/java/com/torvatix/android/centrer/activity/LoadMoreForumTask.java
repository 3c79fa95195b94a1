/*
 * Fetches older forum messages for paging. The request is anchored on the first item of
 * messageData, and the anchor is dropped if the response repeats it. The remaining messages are
 * left in listItems, with their count in itemCount. The activity's handler then receives message 6
 * with arg1 2 so it can act on them.
 */
package com.torvatix.android.centrer.activity;

import android.os.AsyncTask;
import android.os.Message;

import com.torvatix.android.centrer.http.JsonParser;
import com.torvatix.android.centrer.model.ItemInfo2;
import com.torvatix.android.centrer.util.NetworkUtil;
import com.torvatix.android.core.config.AppConfig;

import java.util.ArrayList;

// Referenced classes of package com.torvatix.android.centrer.activity:
// LeaveMessageActivity

final class LoadMoreForumTask extends AsyncTask {
    final LeaveMessageActivity a;

    LoadMoreForumTask(LeaveMessageActivity leavemessageactivity) {
        a = leavemessageactivity;
    }

    protected final Object doInBackground(Object aobj[]) {
        a.itemCount = 0;
        a.listItems.clear();
        try {
            // The getType() of the first item is sent as the id, with turndirection=2. If
            // messageData is empty, get(0) throws and the empty catch leaves nothing loaded.
            String httpUrl = (new StringBuilder("http://")).append(a.app.getLoginName()).append("/pf/forumcontents.php?imei=").append(AppConfig.imei).append("&versioncode=").append(AppConfig.versionCode).append("&area=").append(AppConfig.area).append("&userid=").append(AppConfig.loginState).append("&programid=").append(a.programId).append("&netstat=").append(NetworkUtil.getNetworkType(a.getApplicationContext())).append("&turndirection=2&id=").append(((ItemInfo2)a.messageData.get(0)).getType()).toString();
            String jsonStr = a.chatClient.fetchText(httpUrl, a.getApplicationContext());
            ArrayList messages = JsonParser.parseMessages(jsonStr);
            // Drops the last fetched item when it repeats the anchor. With an existing first id of
            // 50 and a response of 48, 49, 50, only 48 and 49 remain, so itemCount is 2.
            if (a.messageData.size() > 0 && messages.size() > 0 && ((ItemInfo2)messages.get(messages.size() - 1)).getType() == ((ItemInfo2)a.messageData.get(0)).getType())
                messages.remove(messages.size() - 1);
            a.itemCount = messages.size();
            a.listItems.addAll(messages);
        } catch (Exception exception) { }
        return null;
    }

    protected final void onPostExecute(Object obj) {
        Message message = new Message();
        message.arg1 = 2;
        message.what = 6;
        a.uiHandler.sendMessage(message);
    }
}
