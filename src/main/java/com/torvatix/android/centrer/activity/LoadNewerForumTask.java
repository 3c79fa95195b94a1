/*
 * Refreshes a program's forum with messages newer than the ones shown. The request is anchored on
 * the latest loaded message that the current user did not send. If the anchor comes back in the
 * response, the response is trimmed to the new items. If it does not, the stored chat for the
 * program is wiped and the response replaces everything. New items go to listItems and the
 * database, polling restarts, and message 6 with arg1 1 tells the handler to update the list.
 */
package com.torvatix.android.centrer.activity;

import android.os.AsyncTask;
import android.os.Message;

import com.torvatix.android.centrer.http.JsonParser;
import com.torvatix.android.centrer.model.ItemInfo2;
import com.torvatix.android.centrer.util.NetworkUtil;
import com.torvatix.android.core.config.AppConfig;

import java.util.ArrayList;

final class LoadNewerForumTask extends AsyncTask {
    final LeaveMessageActivity a;

    LoadNewerForumTask(LeaveMessageActivity leavemessageactivity) {
        a = leavemessageactivity;
    }

    protected final Object doInBackground(Object aobj[]) {
        a.itemCount = 0;
        a.listItems.clear();
        try {
            // Stays 0 when the list is empty or every loaded message belongs to the current user.
            int currentId = 0;
            for (int i = a.messageData.size() - 1; i >= 0; i--)
                if (!((ItemInfo2)a.messageData.get(i)).getPicture().equals(AppConfig.loginState)) {
                    currentId = ((ItemInfo2)a.messageData.get(i)).getType();
                    break;
                }

            String url = (new StringBuilder("http://")).append(a.app.getLoginName()).append("/pf/forumcontents.php?imei=").append(AppConfig.imei).append("&versioncode=").append(AppConfig.versionCode).append("&area=").append(AppConfig.area).append("&userid=").append(AppConfig.loginState).append("&programid=").append(a.programId).append("&netstat=").append(NetworkUtil.getNetworkType(a.getApplicationContext())).append("&turndirection=1&id=").append(currentId).toString();
            String contents = a.chatClient.fetchText(url, a.getApplicationContext());
            ArrayList newMessages = JsonParser.parseMessages(contents);
            ArrayList myMessages = new ArrayList();
            boolean flag = false;
            int infoId = 0;
            // Collects the user's own messages and the anchor item, and sets flag when the anchor
            // is among them.
            do {
                if (infoId >= newMessages.size())
                    break;
                ItemInfo2 info = (ItemInfo2)newMessages.get(infoId);
                if (info.getPicture().equals(AppConfig.loginState))
                    myMessages.add(info);
                if (info.getType() == currentId) {
                    myMessages.add(info);
                    flag = true;
                }
                infoId++;
            } while (true);
            // With anchor 30 and a response of 30, 31, 32 where 31 is the user's own, 30 and 31
            // are removed and only 32 remains.
            if (flag) {
                if (myMessages.size() > 0) {
                    for (int j = 0; j < myMessages.size(); j++)
                        newMessages.remove(myMessages.get(j));

                }
                a.itemCount = a.messageData.size();
            } else {
                // Without the anchor, the stored rows for this program and messageData are
                // cleared, so the response stands alone.
                a.dbHelper.executeSql("delete from chatMsgTable where programid=?", new String[]{
                    a.programId
                });
                a.dbHelper.deleteNewsByProgram(new String[]{
                    a.programId
                });
                a.messageData.clear();
            }
            a.listItems.addAll(newMessages);
            for (int k = 0; k < newMessages.size(); k++) {
                ItemInfo2 item = (ItemInfo2)newMessages.get(k);
                a.dbHelper.insertChatMessage(item);
            }

            a.unreadCount = 0;
            a.startMessagePolling();
        } catch (Exception exception) { }
        return null;
    }

    protected final void onPostExecute(Object obj) {
        Message message = new Message();
        message.arg1 = 1;
        message.what = 6;
        a.uiHandler.sendMessage(message);
    }
}
