/*
 * On a background thread, loads the previous page of at most 12 stored chat rows for this room
 * into room.draftList. Afterwards, from onPostExecute, it sends what 6 with arg1 2 to
 * room.uiHandler so the page is put in front of the shown messages.
 */
package com.torvatix.android.centrer.activity;

import android.os.AsyncTask;
import android.os.Message;

import java.util.List;

final class ChatHistoryLoader extends AsyncTask<Object,Object,Object>{
	final ActivityMultiRoom room;
	
	ChatHistoryLoader(ActivityMultiRoom activity){
		room = activity;
	}

	private Void loadChatHistory() {
		(room).scrollPos = 0;
		(room).draftList.clear();
		try{
			int rowCount = 0;
			// Pages backward from firstIndex. At 30 the page is rows 18 to 29 (12 rows), and at 5
			// it is rows 0 to 4. At 0, rowCount stays 0 and no row is read.
			if ((room).firstIndex > 0) {
				(room).lastIndex = (room).firstIndex - 1;
				if (((room).lastIndex - 11) > 0)
					(room).firstIndex = (room).lastIndex - 11;
				else
					(room).firstIndex = 0;
				rowCount = (room).lastIndex - (room).firstIndex + 1;
			} else {
				(room).firstIndex = 0;
				(room).lastIndex = 0;
			}
			String[] arrayOfString = { ActivityMultiRoom.ownJid, (room).roomId, (new StringBuilder(String.valueOf((room).firstIndex))).toString(),(new StringBuilder(String.valueOf(rowCount))).toString() };
			// limit offset,count reads rowCount rows from firstIndex in _id order, and friendid is
			// matched case-insensitively.
			List localList = (room).chatDao.queryChatMsgs(
							"select * from xmppchatmsg where userid=? and LOWER(friendid) = LOWER(?) "
									+ " order by _id  limit ?,?", arrayOfString);
			if (localList != null) {
				(room).scrollPos=localList.size();
				(room).draftList.addAll(localList);
			}
		}catch(Exception e){}
		// A failed query is swallowed, leaving draftList empty and scrollPos 0.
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
