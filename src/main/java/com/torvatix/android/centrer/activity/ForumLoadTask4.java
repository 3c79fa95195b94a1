/*
 * Does the first load of the forum message list. In the background it resets loadedCount and
 * pendingItems, fetches forumcontents.php with turndirection=1 and id=0, parses the reply into
 * activity.messages and stores each item with dataStore.insertChatMessage. On the UI thread it
 * builds a new MessageAdapter over that list, attaches it to listView, scrolls past the last row
 * and hides the progress bar.
 */
package com.torvatix.android.centrer.activity;

import android.os.AsyncTask;
import android.view.View;

import com.torvatix.android.centrer.adapter.MessageAdapter;
import com.torvatix.android.centrer.http.JsonParser;
import com.torvatix.android.centrer.model.ItemInfo2;
import com.torvatix.android.centrer.util.NetworkUtil;
import com.torvatix.android.core.config.AppConfig;

import java.util.ArrayList;

/**
 * 简单描述：首次加载AstncTask
 * 
 */
final class ForumLoadTask4 extends AsyncTask<Object, Object, Object> {
	final LeaveMessageActivity3 activity;
	
	@Override
	protected Object doInBackground(Object... arg0) {
		activity.loadedCount = 0;
		activity.pendingItems.clear();
		try {
			final String url = "http://" + activity.app.getLoginName() + "/pf/forumcontents.php?imei="
					+ AppConfig.imei + "&versioncode=" + AppConfig.versionCode + "&area="
					+ AppConfig.area + "&userid=" + AppConfig.loginState + "&programid="
					+ activity.programId + "&netstat="+NetworkUtil.getNetworkType(activity.getApplicationContext())+"&turndirection=1&id=" + "0";
			String result = activity.httpHelper.fetchText(url, activity.getApplicationContext());
			activity.messages = JsonParser.parseMessages(result);
			// A null parse result becomes an empty list. If fetchText or parsing throws, messages
			// keeps whatever it held before.
			if (null == activity.messages) {
				activity.messages = new ArrayList<ItemInfo2>();
			}
			activity.loadedCount = activity.messages.size();
			for (int i = 0; i < activity.messages.size(); i++) {
				activity.dataStore.insertChatMessage((ItemInfo2) activity.messages.get(i));
			}
		} catch (Exception e) {
		}
		return null;
	}

	ForumLoadTask4(LeaveMessageActivity3 activity) {
		this.activity = activity;
	}

    @Override
	protected void onPostExecute(Object result) {
		activity.messageAdapter = new MessageAdapter(activity, activity.messages, activity.uiHandler, activity.listView);
		activity.messageAdapter.notifyDataSetChanged();
		activity.listView.setAdapter(activity.messageAdapter);
		// size() + 1 is one past the last row index.
		activity.listView.setSelection(activity.messages.size() + 1);
		activity.progressBar.setVisibility(View.GONE);
	}
}
