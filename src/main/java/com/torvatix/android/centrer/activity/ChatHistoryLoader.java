package com.torvatix.android.centrer.activity;

import android.os.AsyncTask;
import android.os.Message;

import java.util.List;

/**
 * Loads an earlier page of this room's history in the background, then asks chatHandler to prepend
 * it (what 6, arg1 2).
 */
final class ChatHistoryLoader extends AsyncTask<Object,Object,Object>{
	final ActivityMultiRoom room;
	
	ChatHistoryLoader(ActivityMultiRoom activity){
		room = activity;
	}

	private Void loadChatHistory() {
		(room).historyCount = 0;
		(room).historyItems.clear();
		try{
			if ((room).historyStart > 0) {
				(room).historyEnd = (room).historyStart - 1;
				// Example: historyStart 30 gives historyEnd 29 and historyStart 18. Once
				// historyEnd is 11 or less, historyStart drops to 0.
				if (((room).historyEnd - 11) > 0)
					(room).historyStart = (room).historyEnd - 11;
				else
					(room).historyStart = 0;
			} else {
				(room).historyStart = 0;
				(room).historyEnd = 0;
			}
			// The two values fill the "limit ?,?" pair in this order. friendid is matched
			// case-insensitively.
			String[] arrayOfString = { ActivityMultiRoom.userId, (room).roomId, (new StringBuilder(String.valueOf((room).historyStart))).toString(),(new StringBuilder(String.valueOf((room).historyEnd))).toString() };
			List localList = (room).chatDao.queryChatMsgs(
							"select * from xmppchatmsg where userid=? and LOWER(friendid) = LOWER(?) "
									+ " order by _id  limit ?,?", arrayOfString);
			if (localList != null) {
				(room).historyCount=localList.size();
				(room).historyItems.addAll(localList);
			}
		}catch(Exception e){}
		return null;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return loadChatHistory();
	}
	
	@Override
	protected final void onPostExecute(Object result) {
		Message msg = new Message();
		msg.arg1=2;
		msg.what=6;
		(room).uiHandler.sendMessage(msg);
	}
}
