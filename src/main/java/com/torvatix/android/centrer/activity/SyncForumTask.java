/*
 * Syncs newer forum messages for the current program in the background. It finds the newest
 * message in activity.messages not sent by the user and asks the server for messages after it
 * (turndirection=1). If the reply still holds that message, the local list is kept and only new
 * messages from others are staged. Otherwise the program's stored messages are deleted and
 * everything fetched is staged. Either way the staged messages are saved to the database, and
 * mainHandler gets what=6.
 */
package com.torvatix.android.centrer.activity;

import android.os.AsyncTask;
import android.os.Message;

import com.torvatix.android.centrer.http.JsonParser;
import com.torvatix.android.centrer.model.ItemInfo2;
import com.torvatix.android.centrer.util.NetworkUtil;
import com.torvatix.android.core.config.AppConfig;

import java.util.ArrayList;
import java.util.Iterator;

final class SyncForumTask extends AsyncTask {
	final CCTVNewsActivity activity;

	SyncForumTask(CCTVNewsActivity activity1) {
		activity = activity1;
	}

	private Void fetchMessages() {
		// Pending state is reset so the handler never merges a stale batch if this fetch fails.
		activity.pendingCount = 0;
		activity.pendingList.clear();
		String url;
		int i;
		int j;
		// i is the reference message id, and j becomes 1 once that message is found in the reply.
		i = 0;
		j = 0;
		try {
			ArrayList arraylist;
			ArrayList arraylist1;
			// id of the newest message not sent by the current user, 0 if none
			for (int k = 0; k < activity.messages.size(); k++)
				if (!((ItemInfo2) activity.messages.get(k)).getPicture().equals(
						AppConfig.loginState)) {
					i = ((ItemInfo2) activity.messages.get(k)).getType();
					break;
				}

			// The server gets the reference id i; with no messages from others it is 0.
			url = (new StringBuilder("http://" + activity.app.getLoginName()
					+ "/pf/forumcontents.php?imei=" + AppConfig.imei))
					.append("&versioncode=")
					.append(AppConfig.versionCode)
					.append("&area=")
					.append(AppConfig.area)
					.append("&userid=")
					.append(AppConfig.loginState)
					.append("&programid=")
					.append(activity.programId)
					.append("&netstat=")
					.append(NetworkUtil
							.getNetworkType(activity.getApplicationContext()))
					.append("&turndirection=1&id=").append(i).toString();
			arraylist1 = JsonParser.parseMessagesPrepended(activity.forumService
					.fetchText(url, activity.getApplicationContext()));
			// arraylist collects the items to drop: the user's own messages, which are already
			// shown locally, and the reference message. An own message that is also the reference
			// gets added twice.
			arraylist = new ArrayList();
			for (int l = 0; l < arraylist1.size(); l++) {
				ItemInfo2 item = (ItemInfo2) arraylist1.get(l);
				if (item.getPicture().equals(AppConfig.loginState))
					arraylist.add(item);
				if (item.getType() == i) {
					j = 1;
					arraylist.add(item);
				}
			}

			// if the reference message came back, keep the local list; otherwise reset it
			if (j != 0) {
				// Removing these from arraylist1 leaves only new messages from others; for
				// example, fetched [ref 9, own, other 12] with i=9 leaves [other 12].
				if (arraylist.size() > 0) {
					for (Iterator iterator = arraylist.iterator(); iterator
							.hasNext(); arraylist1.remove((ItemInfo2) iterator.next()))
						;
				}
				// pendingCount records how many messages were already shown before the new batch.
				activity.pendingCount = activity.messages.size();
			} else {
				// The program's rows are deleted by SQL and through deleteNewsByProgram, and
				// messages is cleared, so the whole reply replaces the old history.
				String args[] = new String[1];
				args[0] = activity.programId;
				activity.databaseHelper.executeSql("delete from chatMsgTable where programid=?", args);
				activity.databaseHelper.deleteNewsByProgram(args);
				activity.messages.clear();
			}
			// Staged messages are also saved row by row, so they survive a restart.
			activity.pendingList.addAll(arraylist1);
			for (int index = 0; index < arraylist1.size(); index++)
				activity.databaseHelper
						.insertChatMessage((ItemInfo2) arraylist1.get(index));

			// This runs on the AsyncTask worker thread; only the input-editing flag is cleared here.
			CCTVNewsActivity.clearInputEditing(activity);

			return null;
		} catch (Exception e) {
		}
		// Exceptions are swallowed; onPostExecute still posts what=6, with pendingList possibly
		// empty.
		return null;

	}

	@Override
	protected final Object doInBackground(Object... aobj) {
		return fetchMessages();
	}

	@Override
	protected final void onPostExecute(Object obj) {
		Message message = new Message();
		// arg1 stays 0 here, which sets this apart from LoadMoreMessagesTask's arg1=2.
		message.what = 6;
		activity.mainHandler.sendMessage(message);
	}
}
