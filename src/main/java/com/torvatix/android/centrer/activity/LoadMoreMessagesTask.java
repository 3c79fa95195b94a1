/*
 * Fetches older forum messages in the background for the current program. It builds a request with
 * turndirection=2 and the id of the last message in activity.messages. It parses the reply into
 * activity.pendingList and drops a leading duplicate. When done it tells mainHandler with message
 * what=6 and arg1=2. The activity's handler is expected to merge pendingList on the UI thread.
 */
package com.torvatix.android.centrer.activity;

import android.os.AsyncTask;
import android.os.Message;

import com.torvatix.android.centrer.http.JsonParser;
import com.torvatix.android.centrer.model.ItemInfo2;
import com.torvatix.android.centrer.util.NetworkUtil;
import com.torvatix.android.core.config.AppConfig;

import java.util.ArrayList;

final class LoadMoreMessagesTask extends AsyncTask {

	final CCTVNewsActivity activity;

	LoadMoreMessagesTask(CCTVNewsActivity activity1) {
		activity = activity1;
	}

	private Void fetchOlderMessages() {
		// pendingCount and pendingList are reset first, so a failed fetch leaves an empty batch
		// rather than an old one.
		activity.pendingCount = 0;
		activity.pendingList.clear();

		try {
			// The anchor id is getType() of the last message, so activity.messages must not be
			// empty. On an empty list get(-1) throws and the catch below leaves pendingList empty.
			String url = (new StringBuilder("http://"
					+
					activity.app
							.getLoginName()
					+
					"/pf/forumcontents.php?imei=")).append(AppConfig.imei)
					.append("&versioncode=").append(AppConfig.versionCode)
					.append("&area=").append(AppConfig.area).append("&userid=")
					.append(AppConfig.loginState).append("&programid=")
					.append(activity.programId).append("&netstat=")
					.append(NetworkUtil.getNetworkType(activity.getApplicationContext())).append("&turndirection=2&id=").append(((ItemInfo2) activity.messages.get(-1 + activity.messages.size())).getType()).toString();

			// The parser reads the text that forumService fetched for this URL into a list of
			// ItemInfo2.
			ArrayList arraylist = JsonParser
					.parseMessagesPrepended(activity.forumService.fetchText(url,
							activity.getApplicationContext()));
			// drop the first result if it repeats the last message already shown
			if (activity.messages.size() > 0 && arraylist.size() > 0
					&& ((ItemInfo2) arraylist.get(0)).getPath() == ((ItemInfo2) activity.messages.get(-1 + activity.messages.size())).getPath())

				arraylist.remove(0);

			// Results are only staged in pendingList; activity.messages is not touched on this
			// background thread.
			activity.pendingList.addAll(arraylist);

		} catch (Exception e) {

		}

		// Any exception is swallowed, and the task still returns null, so onPostExecute always
		// runs.
		return null;

	}

	@Override
	protected final Object doInBackground(Object... aobj) {
		return fetchOlderMessages();
	}

	@Override
	protected final void onPostExecute(Object obj) {
		// arg1=2 marks this as a load of older messages; SyncForumTask sends the same what=6 with
		// arg1 left at 0.
		Message message = new Message();
		message.arg1 = 2;
		message.what = 6;
		activity.mainHandler.sendMessage(message);
	}
}
