/*
 * Background task that reloads messages around the newest list item not sent by this user
 * (turndirection=1). It stores the server's rows in the local database and stages them in
 * sentMessages for the handler's what=6, arg1=1 message, which appends them. If the reply no
 * longer contains that anchor item, the program's cached rows and list are wiped so the reply
 * replaces them. Exceptions are swallowed, which also skips resetting loadingState and unlocking
 * input.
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

final class FetchOlderMessagesTask extends AsyncTask {
	final LeaveMessageActivity3 activity;
	
    FetchOlderMessagesTask(LeaveMessageActivity3 activity) {
    	this.activity = activity;
	}
    
	protected final Object doInBackground(final Object... ignore) {
		return fetchOlderMessages();
	}

	private Void fetchOlderMessages() {
		activity.listOffset = 0;
	    activity.sentMessages.clear();
	    // Stays 0 when the list is empty or when every item was sent by this user; 0 is then sent
	    // as the id.
	    int id = 0;
	    
	    try {
	    	// Get the last ItemInfo2 which is not sent by me.
	        for (int i = activity.messages.size() - 1; i >= 0; i--) {
	        	if (!(((ItemInfo2) activity.messages.get(i)).getPicture().equals(AppConfig.loginState))) {
	        		id = ((ItemInfo2) activity.messages.get(i)).getType();
	        		break;
	        	} else {
	        		continue;
	        	}
	        }
	        
	        final String url = new StringBuilder("http://").append(activity.app.getLoginName()).
	        		append("/pf/forumcontents.php?imei=").append(AppConfig.imei).
	        		append("&versioncode=").append(AppConfig.versionCode).
	        		append("&area=").append(AppConfig.area).
	        		append("&userid=").append(AppConfig.loginState).
	        		append("&programid=").append(activity.programId).
	        		append("&netstat=").append(NetworkUtil.getNetworkType(activity.getApplicationContext())).
	        		append("&turndirection=1&id=").append(id).
	        		toString();
	        final String response = activity.httpHelper.fetchText(url, activity.getApplicationContext());
	        boolean haveLocalItem = false;

	        ArrayList messages = JsonParser.parseMessages(response);
			ArrayList localItems = new ArrayList();
			
			for (int j = 0; j < messages.size(); j++)
			{
			    ItemInfo2 item = (ItemInfo2) messages.get(j);
			    if (item.getPicture().equals(AppConfig.loginState)) {
			    	localItems.add(item);
			    }

			    // An item that was both sent by this user and matches the anchor is added to
			    // localItems twice.
			    if (item.getType() == id) {
			    	haveLocalItem = true;
			    	localItems.add(item);
			    }
			}
			
			// Without the anchor, this user's own items stay in messages, because removal happens
			// only in the else branch.
			if(!haveLocalItem) {
			    activity.dataStore.executeQuietly("delete from chatMsgTable where programid=?", new String[]{activity.programId});
			    activity.dataStore.deleteNewsByProgram(new String[]{activity.programId});
			    activity.messages.clear();
			} else {
				if (localItems.size() > 0) {
					for (Iterator it = localItems.iterator(); it.hasNext();) {
				    	messages.remove((ItemInfo2)it.next());
				    }
				}
				// Rows the list already holds were filtered out above, so the offset is the
				// current list size and the handler appends after it.
				activity.listOffset = activity.messages.size();
			}

			activity.sentMessages.addAll(messages);
			for (int k = 0; k < messages.size(); k++) {
				activity.dataStore.insertChatMessage((ItemInfo2)messages.get(k));
			}
	
			activity.loadingState = 0;
			LeaveMessageActivity3.unlockInput(activity);
		} catch (Exception ignore) {
		}

		return null;
	}
	
	protected final void onPostExecute(final Object result) {
	    final Message msg = new Message();
	    msg.arg1 = 1;
	    msg.what = 6;
	    activity.uiHandler.sendMessage(msg);
		
	}
}
