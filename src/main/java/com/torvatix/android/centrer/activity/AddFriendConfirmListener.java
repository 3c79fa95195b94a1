package com.torvatix.android.centrer.activity;

import android.content.DialogInterface;
import android.widget.Toast;

final class AddFriendConfirmListener implements
		android.content.DialogInterface.OnClickListener {

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The request runs on a new thread. The toast appears at once, without waiting for the
		// result.
		new Thread(new AddFriendRequestTask(this)).start();
		Toast.makeText(this.activity, "您已添加【" + this.friendName
				+ "】为好友，请等待对方确认！", Toast.LENGTH_LONG).show();
	}

	AddFriendConfirmListener(PersonalInformationDetailActivity activity,
			String friendName) {
		this.activity = activity;
		this.friendName = friendName;
	}

	final PersonalInformationDetailActivity activity;
	private final String friendName;
}
