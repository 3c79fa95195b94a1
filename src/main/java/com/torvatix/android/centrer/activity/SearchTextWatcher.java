/*
 * Filters the friend list as the search text changes. After each edit it clears allFriends and
 * refills it with the friends whose name contains the key. It then sets a new MyFriendListAdapter
 * built on that filtered list, which also rebuilds the letter index.
 */
package com.torvatix.android.centrer.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.torvatix.android.centrer.model.XmppUserInfo;

import java.util.ArrayList;

final class SearchTextWatcher implements TextWatcher{
	final MyFriendListActivity activity;

	SearchTextWatcher(final MyFriendListActivity activity){
		this.activity = activity;
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}
	@Override
	public void afterTextChanged(Editable s) {


		String key = activity.searchEdit.getText().toString();
		// When the key contains "@" anywhere, only its first character is dropped; e.g. "@bob"
		// becomes "bob".
		if (key.indexOf("@") != -1) {
			key = key.substring(1);
		}
		int length = activity.friends.size();

		if (activity.allFriends != null) {
			activity.allFriends.clear();
			activity.adapter.notifyDataSetChanged();
		}
		for (int i = 0; i < length; i++) {
			// Matching is a case-sensitive substring test on the friend name, so an empty key
			// matches every friend.
			if (activity.friends.get(i).getFriendName().indexOf(key) != -1) {
				activity.allFriends.add(activity.friends.get(i));
			}
		}
		activity.adapter = new MyFriendListAdapter(activity,activity.context, activity.allFriends);
		if (activity.allFriends != null) {
			if (activity.allFriends.size() <= 0) {
				activity.noop();
			} else {
				ArrayList<XmppUserInfo> arratlist = activity.allFriends;
				activity.adapter = new MyFriendListAdapter(activity,activity.context, arratlist);
			}
			activity.listView.setAdapter(activity.adapter);
			activity.adapter.notifyDataSetChanged();
		}

	}
	
	

}
