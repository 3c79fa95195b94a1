/*
 * Background runnable that asks FriendAddActivity.requestUserInfo for one user's details, passing
 * only the part of the JID before the @.
 */
package com.torvatix.android.centrer.activity;

import com.torvatix.android.centrer.util.SplitUtils;

final class PersonalInfoLoader implements Runnable {

	final FriendAddActivity activity;
	private String userId;

	public PersonalInfoLoader(FriendAddActivity friendAddActivity, String userId) {
		activity = friendAddActivity;
		this.userId = userId;
	}

	@Override
	public final void run() {
		FriendAddActivity.requestUserInfo(activity, SplitUtils.beforeAt(userId));
	}
}
