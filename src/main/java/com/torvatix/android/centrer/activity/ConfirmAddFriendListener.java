/*
 * Positive-button handler for the add-friend confirmation dialog. It adds the friend through
 * FriendAddActivity.addFriend under the group named 我的好友, closes the dialog, finishes the activity
 * and shows a long toast telling the user to wait for the other side to confirm.
 */
package com.torvatix.android.centrer.activity;

import android.content.DialogInterface;
import android.widget.Toast;

final class ConfirmAddFriendListener implements
		DialogInterface.OnClickListener {

	final FriendSearchItemListener itemListener;
	private final String friendId;
	private final String finalFriendName;
	private final String imageUrl;


	ConfirmAddFriendListener(FriendSearchItemListener itemListener, String friendId,
			String finalFriendName, String imageUrl) {
		this.itemListener = itemListener;
		this.friendId = friendId;
		this.finalFriendName = finalFriendName;
		this.imageUrl = imageUrl;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The activity is reached through the item listener's handler on each click, so these
		// fields are only read here, not stored.
		FriendAddActivity.addFriend(itemListener.mFriendAddHandler.activity,
				friendId, finalFriendName, "我的好友", imageUrl);
		dialog.cancel();
		// finish() only asks for the activity to close, so it can still serve as the toast's
		// context just after.
		itemListener.mFriendAddHandler.activity.finish();
		Toast.makeText(
				itemListener.mFriendAddHandler.activity,
				"您已添加【" + finalFriendName + "】为好友，请等待对方确认！",
				Toast.LENGTH_LONG).show();
	}
}
