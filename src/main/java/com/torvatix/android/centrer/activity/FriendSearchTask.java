/*
 * Background task that runs an XMPP user search for the given text on the server's search service.
 * Each result row becomes a PersonalObj in FriendAddActivity.results, and each row also queues a
 * PersonalInfoLoader on the activity's executor. When it finishes it reports to addHandler with
 * code 1 on success or 2 on any exception.
 */
package com.torvatix.android.centrer.activity;

import com.torvatix.android.centrer.model.PersonalObj;
import com.torvatix.android.centrer.xmppmanager.XmppConnection;

import java.util.ArrayList;
import java.util.Iterator;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smackx.Form;
import org.jivesoftware.smackx.ReportedData;
import org.jivesoftware.smackx.search.UserSearchManager;

final class FriendSearchTask implements Runnable {

	final FriendAddActivity activity;
	private final String searchText;

	FriendSearchTask(FriendAddActivity friendAddActivity, String searchText) {
		activity = friendAddActivity;
		this.searchText = searchText;
	}

	@Override
	public final void run() {
		try {
			final XMPPConnection connection = XmppConnection.getConnection();
			UserSearchManager usm = new UserSearchManager(connection);
			// The search service address is search. plus the connection's service name, and the
			// same address is used for both the form and the query.
			Form form = usm.getSearchForm("search." + connection.getServiceName());
			Form searchForm = form.createAnswerForm();
			// The answer form marks the Name field true and puts the user's text in the search
			// field.
			searchForm.setAnswer("Name", true);
			searchForm.setAnswer("search", searchText);
			ReportedData data = usm.getSearchResults(searchForm, "search."
					+ connection.getServiceName());
			Iterator it = data.getRows();
			// results is replaced before rows are added, so an empty result leaves an empty
			// list.
			activity.results = new ArrayList<PersonalObj>();
			while (it.hasNext()) {
				ReportedData.Row row = (ReportedData.Row) it.next();
				PersonalObj personalObj = new PersonalObj();
				// Each row must carry jid, Username and Name values; a missing one throws and ends
				// the loop through the catch below.
				personalObj.setId(row.getValues("jid").next().toString());
				personalObj.setName(row.getValues("Username").next().toString());
				personalObj.setNickname(row.getValues("Name").next().toString());
				// The image URL starts empty and is filled in later when profile data for this
				// user reaches the handler.
				personalObj.setImageUrl("");
				activity.results.add(personalObj);

				// 根据上进，开始获取图片
				String id = row.getValues("jid").next().toString();
				activity.executor.submit(new PersonalInfoLoader(activity, id));
			}

			// Code 1 is sent once all rows are added, while the queued loaders may still be
			// running.
			activity.addHandler.sendEmptyMessage(1);
		} catch (Exception e) {
			e.printStackTrace();
			// On failure, rows added before the exception stay in results, and code 2 is sent
			// instead of 1.
			activity.addHandler.sendEmptyMessage(2);
		}
	}
}
