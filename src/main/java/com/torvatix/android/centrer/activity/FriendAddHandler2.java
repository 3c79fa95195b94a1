/*
 * Main-thread handler that merges a fetched profile picture into FriendAddActivity's search
 * results and refreshes the list that shows them.
 */
package com.torvatix.android.centrer.activity;

import android.os.Handler;
import android.os.Message;

import com.torvatix.android.centrer.model.PersonalObj;
import com.torvatix.android.centrer.util.SplitUtils;

final class FriendAddHandler2 extends Handler {

	final FriendAddActivity activity;

	FriendAddHandler2(FriendAddActivity friendAddActivity) {
		activity = friendAddActivity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			PersonalObj personalObj = (PersonalObj) msg.getData()
					.get("PersonalObj");
			// Each result whose JID, cut at the @, equals the profile name gets the image URL.
			// Several matching results all get it, and no match leaves the list unchanged.
			for (int i = 0; i < activity.results.size(); i++) {
				if (SplitUtils
						.beforeAt(activity.results.get(i).getId())
						.equals(personalObj.getName())) {
					activity.results.get(i).setImageUrl(
							personalObj.getImageUrl());
				}
			}
			// An error while refreshing the adapter is printed and otherwise ignored.
			try {
				activity.listAdapter.notifyDataSetChanged();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		// Message codes other than 1 are ignored.
		default:
			break;
		}
	}
}
