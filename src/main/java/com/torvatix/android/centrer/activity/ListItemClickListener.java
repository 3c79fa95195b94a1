/*
 * Routes a tap on a chat room row to a screen chosen by the room's type. The room id is passed as
 * the string extra "programid". Type 101 opens MainActivity, 103 opens GameEggActivity, 2 opens
 * VoteActivity, and 1, 3 and every unlisted type open LeaveMessageActivity3. Types 102 and 104
 * open nothing.
 */
package com.torvatix.android.centrer.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.torvatix.android.centrer.model.ChatRoom;

final class ListItemClickListener implements AdapterView.OnItemClickListener {
	final MyinformationActivity activity;

	ListItemClickListener(MyinformationActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView parent,
			View view, int position, long id) {
		Intent intent = new Intent();
		// The tapped position is used directly as an index into mediaItems, so that list must line
		// up with the adapter's rows.
		switch (((ChatRoom) activity.mediaItems.get(position)).getType()) {
		case 101:
			intent.setClass(activity.getApplicationContext(),
					MainActivity.class);
			// The id is sent as text; for example, an id of 42 becomes "42".
			intent.putExtra("programid", new StringBuilder(String
					.valueOf(((ChatRoom) activity.mediaItems.get(position))
							.getId())).toString());
			activity.startActivity(intent);
			return;
		case 1:
			intent.setClass(activity.getApplicationContext(),
					LeaveMessageActivity3.class);
			intent.putExtra("programid", new StringBuilder(String
					.valueOf(((ChatRoom) activity.mediaItems.get(position))
							.getId())).toString());
			activity.startActivity(intent);
			return;
		case 3:
			intent.setClass(activity.getApplicationContext(),
					LeaveMessageActivity3.class);
			intent.putExtra("programid", new StringBuilder(String
					.valueOf(((ChatRoom) activity.mediaItems.get(position))
							.getId())).toString());
			// Only type 3 also sends its type, as the string "3" in the "type" extra. Type 1 and
			// the default route leave that extra out.
			intent.putExtra("type", new StringBuilder(String
					.valueOf(((ChatRoom) activity.mediaItems.get(position))
							.getType())).toString());
			activity.startActivity(intent);
			return;
		case 103:
			intent.setClass(activity.getApplicationContext(),
					GameEggActivity.class);
			intent.putExtra("programid", new StringBuilder(String
					.valueOf(((ChatRoom) activity.mediaItems.get(position))
							.getId())).toString());
			activity.startActivity(intent);
			return;
		case 102:
		case 104:
			return;
		case 2:
			intent.setClass(activity.getApplicationContext(),
					VoteActivity.class);
			intent.putExtra("programid", new StringBuilder(String
					.valueOf(((ChatRoom) activity.mediaItems.get(position))
							.getId())).toString());
			activity.startActivity(intent);
			return;
		// An unlisted type leaves the switch and takes the default route below, which matches type
		// 1.
		default:
		}
		intent.setClass(activity.getApplicationContext(),
				LeaveMessageActivity3.class);
		intent.putExtra("programid", new StringBuilder(String
				.valueOf(((ChatRoom) activity.mediaItems.get(position))
						.getId())).toString());
		activity.startActivity(intent);
	}
}
