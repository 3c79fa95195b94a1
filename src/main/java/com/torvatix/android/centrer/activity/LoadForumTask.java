/*
 * Does the first load of a program's forum messages. The background step fetches the messages,
 * parses the JSON into messageData and stores every item in the local chat database. The UI step
 * then builds a new MediaListAdapter and scrolls to the last entry. Both steps work directly on
 * the activity's shared fields.
 */
package com.torvatix.android.centrer.activity;

import android.os.AsyncTask;

import com.torvatix.android.centrer.adapter.MediaListAdapter;
import com.torvatix.android.centrer.http.JsonParser;
import com.torvatix.android.centrer.model.ItemInfo2;
import com.torvatix.android.centrer.util.NetworkUtil;
import com.torvatix.android.core.config.AppConfig;

// Referenced classes of package com.torvatix.android.centrer.activity:
// LeaveMessageActivity

final class LoadForumTask extends AsyncTask {
    final LeaveMessageActivity a;

    LoadForumTask(LeaveMessageActivity leavemessageactivity) {
        a = leavemessageactivity;
    }
	protected final Object doInBackground(Object aobj[]) {
        a.itemCount = 0;
        a.listItems.clear();
        try {
            // The host comes from app.getLoginName(). This request sends turndirection=1 with
            // id=0, while the other load tasks send an id taken from loaded messages.
            String httpUrl = (new StringBuilder("http://")).append(a.app.getLoginName()).append("/pf/forumcontents.php?imei=").append(AppConfig.imei).append("&versioncode=").append(AppConfig.versionCode).append("&area=").append(AppConfig.area).append("&userid=").append(AppConfig.loginState).append("&programid=").append(a.programId).append("&netstat=").append(NetworkUtil.getNetworkType(a.getApplicationContext())).append("&turndirection=1&id=0").toString();
            String jsonStr = a.chatClient.fetchText(httpUrl, a.getApplicationContext());
            a.messageData = JsonParser.parseMessages(jsonStr);
            a.itemCount = a.messageData.size();
            for (int i = 0; i < a.messageData.size(); i++) {
                ItemInfo2 info = (ItemInfo2)a.messageData.get(i);
                a.dbHelper.insertChatMessage(info);
            }
        } catch (Exception exception) { }
        return null;
    }

	@Override
	protected final void onPostExecute(Object result) {
		a.messageAdapter = new MediaListAdapter(a, a.messageData, a.uiHandler, a.messageListView);
		a.messageAdapter.notifyDataSetChanged();
		a.messageListView.setAdapter(a.messageAdapter);
		// Selecting position size() scrolls the list to its last item.
		a.messageListView.setSelection(a.messageData.size());
		a.recordPulseView.clearAnimation();
	}
}
