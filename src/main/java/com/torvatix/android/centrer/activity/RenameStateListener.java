/*
 * Positive-button handler for editing the user's status text. It reads the trimmed input,
 * publishes it through XmppService.changeStateMessage, stores it as the user's own mood, and shows
 * it in statusView.
 */
package com.torvatix.android.centrer.activity;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.xmppmanager.XmppConnection;
import com.torvatix.android.centrer.xmppmanager.XmppService;

final class RenameStateListener implements
		DialogInterface.OnClickListener {

	final FriendListActivity target;
	private final View nameLayout;

	RenameStateListener(FriendListActivity friendListActivity, View paramView) {
		target = friendListActivity;
		nameLayout = paramView;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The trimmed text is kept in the activity's stateText so the activity and the three steps
		// below share one value.
		target.stateText = ((EditText) nameLayout.findViewById(R.id.chatroom_input)).getText()
				.toString().trim();
		// The server is updated first, then the own row's mood in the local store, then the view.
		XmppService.changeStateMessage(XmppConnection.getConnection(),
				target.stateText);
		// Both ids passed are the user's own id, so the mood update targets the user's own row.
		target.friendStore.updateFriendMood(target.stateText,
				FriendListActivity.userId,
				FriendListActivity.userId);

		target.statusView.setText(target.stateText);
	}
}
