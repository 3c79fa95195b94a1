/*
 * Fetches the page of messages just before the first one shown and hands it to the UI through
 * pendingList. The background step queries with turndirection=2 and the getType of
 * activity.messages.get(0), and drops a returned copy of that boundary message. It then sets
 * unread to the number of remaining items and adds them to pendingList. onPostExecute sends
 * message 6 with arg1 2 to uiHandler, which decides what happens next.
 */
package com.torvatix.android.centrer.activity;

import android.os.AsyncTask;
import android.os.Message;

import java.util.ArrayList;

import com.torvatix.android.core.config.AppConfig;
import com.torvatix.android.centrer.http.JsonParser;
import com.torvatix.android.centrer.model.ItemInfo2;
import com.torvatix.android.centrer.util.NetworkUtil;

/** Loads older messages before the current first message. */
final class LoadOlderMessagesTask extends AsyncTask {

    final LeaveMessageActivity2 activity;

    LoadOlderMessagesTask(LeaveMessageActivity2 activity) {
        this.activity = activity;
    }

    private final Void loadOlderMessages() {
        // Both are reset first. If the request or parsing throws, the handler still sees unread 0
        // and an empty pendingList. An empty messages list makes get(0) throw and ends the same
        // way.
        activity.unread = 0;
        activity.pendingList.clear();
        try {
            // Direction 2 asks for messages older than the first shown message, identified by its
            // server id (getType).
            String requestUrl = "http://" + activity.app.getLoginName()
                    + "/pf/forumcontents.php?imei=" + AppConfig.imei
                    + "&versioncode=" + AppConfig.versionCode
                    + "&area=" + AppConfig.area
                    + "&userid=" + AppConfig.loginState
                    + "&programid=" + activity.programId
                    + "&netstat=" + NetworkUtil.getNetworkType(activity.getApplicationContext())
                    + "&turndirection=2&id=" + ((ItemInfo2) activity.messages.get(0)).getType();
            String responseBody = activity.requester.fetchText(requestUrl,
                    activity.getApplicationContext());
            ArrayList olderMessages = JsonParser.parseMessages(responseBody);
            // When the last returned item has the same getType as the first shown message, it is a
            // repeat. For example, a shown list starting at 40 and a reply of 38, 39, 40 leaves 38
            // and 39, so unread becomes 2.
            boolean hasDuplicate = activity.messages.size() > 0
                    && olderMessages.size() > 0
                    && ((ItemInfo2) olderMessages.get(olderMessages.size() - 1)).getType()
                    == ((ItemInfo2) activity.messages.get(0)).getType();
            if (hasDuplicate) {
                olderMessages.remove(olderMessages.size() - 1);
            }
            activity.unread = olderMessages.size();
            activity.pendingList.addAll(olderMessages);
        } catch (Exception e) {
            // Errors are ignored
        }
        return null;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return this.loadOlderMessages();
    }

    @Override
    protected final void onPostExecute(Object result) {
        // Message 6 is sent even after a failure, because the background step catches its own
        // exceptions.
        Message msg = new Message();
        msg.arg1 = 2;
        msg.what = 6;
        activity.uiHandler.sendMessage(msg);
    }
}
