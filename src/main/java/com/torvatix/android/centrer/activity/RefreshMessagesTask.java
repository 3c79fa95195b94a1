/*
 * Fetches messages newer than the last local one whose getPicture differs from
 * AppConfig.loginState. It merges them into pendingList and the chatDb store, then signals
 * uiHandler. The background step picks that anchor id, queries with turndirection=1 and checks
 * whether the reply contains the anchor. If it does, the anchor and the user's own messages are
 * dropped from the reply; if not, the program's stored rows and the in-memory list are cleared.
 * onPostExecute then sends message 6 with arg1 1.
 */
package com.torvatix.android.centrer.activity;

import android.os.AsyncTask;
import android.os.Message;

import java.util.ArrayList;
import java.util.Iterator;

import com.torvatix.android.core.config.AppConfig;
import com.torvatix.android.centrer.http.JsonParser;
import com.torvatix.android.centrer.model.ItemInfo2;
import com.torvatix.android.centrer.util.NetworkUtil;

/**
 * Loads the latest messages since the last message not sent by the current user.
 * Clears the local cache if that message is not among the loaded ones.
 */
final class RefreshMessagesTask extends AsyncTask {

    final LeaveMessageActivity2 activity;

    RefreshMessagesTask(LeaveMessageActivity2 activity) {
        this.activity = activity;
    }

    private final Void refreshMessages() {
        activity.unread = 0;
        activity.pendingList.clear();
        try {
            // The list is scanned from its end for the newest item whose getPicture differs from
            // loginState, and that item's getType becomes the anchor id. If there is no such item,
            // or the list is empty, the anchor stays 0.
            int lastTurnType = 0;
            for (int i = activity.messages.size() - 1; i >= 0; i--) {
                if (!((ItemInfo2) activity.messages.get(i)).getPicture().equals(
                        AppConfig.loginState)) {
                    lastTurnType = ((ItemInfo2) activity.messages.get(i)).getType();
                    break;
                }
            }
            String requestUrl = "http://" + activity.app.getLoginName()
                    + "/pf/forumcontents.php?imei=" + AppConfig.imei
                    + "&versioncode=" + AppConfig.versionCode
                    + "&area=" + AppConfig.area
                    + "&userid=" + AppConfig.loginState
                    + "&programid=" + activity.programId
                    + "&netstat=" + NetworkUtil.getNetworkType(activity.getApplicationContext())
                    + "&turndirection=1&id=" + lastTurnType;
            String responseBody = activity.requester.fetchText(requestUrl,
                    activity.getApplicationContext());
            ArrayList newMessages = JsonParser.parseMessages(responseBody);
            ArrayList ownMessages = new ArrayList();
            boolean gapDetected = false;
            // Example: a local list of A (type 5, other user) then B (type 7, own) gives anchor 5.
            // A reply of A5, B7, C9 puts A and B into ownMessages and sets gapDetected, so only C9
            // is added.
            for (int i = 0; i < newMessages.size(); i++) {
                ItemInfo2 msg = (ItemInfo2) newMessages.get(i);
                if (msg.getPicture().equals(AppConfig.loginState)) {
                    ownMessages.add(msg);
                }
                if (msg.getType() == lastTurnType) {
                    ownMessages.add(msg);
                    gapDetected = true;
                }
            }
            if (gapDetected) {
                // Remove duplicates
                if (ownMessages.size() > 0) {
                    for (Iterator it = ownMessages.iterator(); it.hasNext();) {
                        ItemInfo2 dup = (ItemInfo2) it.next();
                        newMessages.remove(dup);
                    }
                }
                // In this branch unread takes the size of the existing local list.
                activity.unread = activity.messages.size();
            } else {
                // Discontinuity detected: clear local cache
                String[] deleteArgs = new String[] { activity.programId };
                // When the anchor id is missing from the reply, the program's rows are deleted
                // from chatMsgTable and through deleteNewsByProgram, and messages is emptied. The
                // reply alone then becomes the content.
                activity.chatDb.executeSql(
                        "delete from chatMsgTable where programid=?", deleteArgs);
                activity.chatDb.deleteNewsByProgram(deleteArgs);
                activity.messages.clear();
            }
            // The reply is both queued in pendingList and inserted row by row into chatDb, so the
            // stored copy matches what is handed to the UI.
            activity.pendingList.addAll(newMessages);
            for (int i = 0; i < newMessages.size(); i++) {
                activity.chatDb.insertChatMessage((ItemInfo2) newMessages.get(i));
            }
            // unreadCount is set to 0 and then refreshUnreadCount is called, both on this task's
            // background thread.
            activity.unreadCount = 0;
            activity.refreshUnreadCount();
        } catch (Exception e) {
            // Errors are ignored
        }
        return null;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return this.refreshMessages();
    }

    @Override
    protected final void onPostExecute(Object result) {
        // Message 6 is sent even after a failure, since the background step catches exceptions.
        // Its arg1 of 1 tells it apart from the arg1 of 2 sent by LoadOlderMessagesTask.
        Message msg = new Message();
        msg.arg1 = 1;
        msg.what = 6;
        activity.uiHandler.sendMessage(msg);
    }
}
