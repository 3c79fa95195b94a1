/*
 * Fetches the first page of a program's messages in an AsyncTask and shows them. In the
 * background, the request uses turndirection=1 and id=0, the parsed list replaces
 * activity.messages, unread becomes its size and each parsed message is inserted through chatDb.
 * On the UI thread, onPostExecute builds a new MediaListAdapter over activity.messages, moves the
 * list to its end and stops the refresh icon's animation.
 */
package com.torvatix.android.centrer.activity;

import android.os.AsyncTask;

import com.torvatix.android.core.config.AppConfig;
import com.torvatix.android.centrer.adapter.MediaListAdapter;
import com.torvatix.android.centrer.http.JsonParser;
import com.torvatix.android.centrer.model.ItemInfo2;
import com.torvatix.android.centrer.util.NetworkUtil;

/** Loads the first page of historical messages. */
final class FirstPageLoadTask extends AsyncTask {

    final LeaveMessageActivity2 activity;

    FirstPageLoadTask(LeaveMessageActivity2 activity) {
        this.activity = activity;
    }

    /**
     * This runs in the background. A failure before parsing leaves messages unchanged and
     * unread at 0.
     */
    private final Void loadFirstPage() {
        // pendingList is cleared before the request so items queued by an earlier task do not
        // carry over; this task never adds to it.
        activity.unread = 0;
        activity.pendingList.clear();
        try {
            // app.getLoginName() supplies the host of the URL. The query with turndirection=1 and
            // id=0 is the same one RefreshMessagesTask sends when it finds no message whose
            // getPicture differs from loginState.
            String requestUrl = "http://" + activity.app.getLoginName()
                    + "/pf/forumcontents.php?imei=" + AppConfig.imei
                    + "&versioncode=" + AppConfig.versionCode
                    + "&area=" + AppConfig.area
                    + "&userid=" + AppConfig.loginState
                    + "&programid=" + activity.programId
                    + "&netstat=" + NetworkUtil.getNetworkType(activity.getApplicationContext())
                    + "&turndirection=1&id=0";
            String responseBody = activity.requester.fetchText(requestUrl,
                    activity.getApplicationContext());
            // messages is replaced rather than appended to, so the first page drops whatever was
            // listed before.
            activity.messages = JsonParser.parseMessages(responseBody);
            activity.unread = activity.messages.size();
            for (int i = 0; i < activity.messages.size(); i++) {
                activity.chatDb.insertChatMessage((ItemInfo2) activity.messages.get(i));
            }
        } catch (Exception e) {
            // Errors are ignored
        }
        return null;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return this.loadFirstPage();
    }

    @Override
    protected final void onPostExecute(Object result) {
        // The adapter is rebuilt even after a failed load; it then shows the unchanged messages
        // list.
        activity.messageAdapter = new MediaListAdapter(activity, activity.messages,
                activity.uiHandler, activity.messageList);
        activity.messageAdapter.notifyDataSetChanged();
        activity.messageList.setAdapter(activity.messageAdapter);
        // Selecting position messages.size() places the list at its last rows.
        activity.messageList.setSelection(activity.messages.size());
        activity.refreshIcon.clearAnimation();
    }
}
