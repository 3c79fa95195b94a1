/*
 * Background task that asks the forum endpoint for messages newer than the first item in the
 * activity's list (turndirection=2, with the id taken from that item's type) and stages them in
 * sentMessages. When it finishes, it posts what=6 with arg1=2, and the handler then prepends the
 * staged items to the list. Any failure is swallowed and leaves sentMessages empty; this includes
 * an empty list, where get(0) throws.
 */
package com.torvatix.android.centrer.activity;

import android.os.AsyncTask;
import android.os.Message;

import com.torvatix.android.centrer.http.JsonParser;
import com.torvatix.android.centrer.model.ItemInfo2;
import com.torvatix.android.centrer.util.NetworkUtil;
import com.torvatix.android.core.config.AppConfig;

import java.util.ArrayList;

final class FetchNewerMessagesTask extends AsyncTask {
	final LeaveMessageActivity3 activity;
	
    FetchNewerMessagesTask(LeaveMessageActivity3 activity) {
    	this.activity = activity;
	}
    
    protected final Object doInBackground(final Object... ignore) {
    	return fetchNewerMessages();
	}

	private Void fetchNewerMessages() {
		// Both values are reset first, so a failed request leaves no offset or stale staged items
		// behind.
		activity.listOffset = 0;
	    activity.sentMessages.clear();
	    
	    try {
	        final String url = new StringBuilder("http://").append(activity.app.getLoginName()).
	        		append("/pf/forumcontents.php?imei=").append(AppConfig.imei).
	        		append("&versioncode=").append(AppConfig.versionCode).
	        		append("&area=").append(AppConfig.area).
	        		append("&userid=").append(AppConfig.loginState).
	        		append("&programid=").append(activity.programId).
	        		append("&netstat=").append(NetworkUtil.getNetworkType(activity.getApplicationContext())).
	        		append("&turndirection=2&id=").
	        		append(((ItemInfo2) activity.messages.get(0)).getType()).toString();
	        final String response = activity.httpHelper.fetchText(url, activity.getApplicationContext());

	        ArrayList messages = JsonParser.parseMessages(response);
	        if (activity.messages.size() > 0 && messages.size() > 0 && ((ItemInfo2) messages.get(messages.size() - 1)).getType() ==
	        	((ItemInfo2) activity.messages.get(0)).getType()) {
	        	// remove the duplicated id equals with the first one in listview
	            messages.remove(messages.size() - 1);
	        }

	        // listOffset becomes the count of new rows, so the handler can select the row that was
	        // first before the prepend; for example, 4 new rows put the selection at index 4.
	        activity.listOffset = messages.size();
	        activity.sentMessages.addAll(messages);
		} catch (Exception ignore) {
		} 

		return null;
	}
	
	protected final void onPostExecute(final Object result) {
    	final Message msg = new Message();
        msg.arg1 = 2;
        msg.what = 6;
        activity.uiHandler.sendMessage(msg);
	}
}
