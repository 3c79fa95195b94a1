/*
 * Loads the next earlier page of up to 12 chat rows between the current user and the friend off
 * the UI thread, then tells the activity's main handler. The window moves backward from
 * startIndex. Rows land in the shared pendingMessages and pendingCount, which are reset first.
 */
package com.torvatix.android.centrer.activity;

import android.os.AsyncTask;
import android.os.Message;

import java.util.List;

final class LoadHistoryTask extends AsyncTask {

	final CCTVChatActivity activity;

	LoadHistoryTask(CCTVChatActivity activity) {
		this.activity = activity;
	}

	private Void loadHistory() {
		activity.pendingCount = 0;
		activity.pendingMessages.clear();
		try {
			int count = 0;
			if (activity.startIndex > 0) {
				// For example, startIndex 30 gives endIndex 29 and startIndex 18; the query then
				// reads LIMIT 18,12 (offset, count).
				activity.endIndex = (activity.startIndex - 1);
				if (activity.endIndex - 11 > 0)
					activity.startIndex = (activity.endIndex - 11);
				else
					activity.startIndex = 0;
				// For startIndex 5, endIndex becomes 4, startIndex drops to 0 and count is 5.
				count = activity.endIndex - activity.startIndex + 1;
			} else {
				// With no earlier rows left, count stays 0, so the LIMIT clause returns nothing.
				activity.startIndex = 0;
				activity.endIndex = 0;
			}
			String[] paras = { CCTVChatActivity.userId, activity.friendId,
				activity.startIndex + "", count + "" };
			List messages = activity.chatDatabase
					.queryChatMsgs("select * from xmppchatmsg where userid=? and LOWER(friendid) = LOWER(?)  order by _id  limit ?,?",
							paras);

			if (messages != null) {
				activity.pendingCount = messages.size();
				activity.pendingMessages.addAll(messages);
			}
		} catch (Exception e) {
		}
		return null;
	}

	protected final Object doInBackground(Object[] arg0) {
		return loadHistory();
	}

	/**
	 * Runs on the UI thread once loading ends, even after a swallowed failure.
	 */
	protected final void onPostExecute(Object result) {
		Message message = new Message();
		message.arg1 = 2;
		message.what = 6;
		activity.mainHandler.sendMessage(message);
	}
}
