/*
 * Positive-button listener of the image-send dialog. It builds an outgoing ItemInfo2 from the
 * pasted .jpg text and AppConfig's user data, then appends it to the activity's messages. It then
 * refreshes the list and starts MessageSendThread4 with type 2 for the new item's position.
 */
package com.torvatix.android.centrer.activity;

import android.content.DialogInterface;

import com.torvatix.android.centrer.model.ItemInfo2;
import com.torvatix.android.centrer.util.TimeUtils;
import com.torvatix.android.core.config.AppConfig;

final class SendImageConfirmListener2 implements DialogInterface.OnClickListener {
	final ClipboardPasteListener parent;
	private final CharSequence text;

	SendImageConfirmListener2(ClipboardPasteListener parent, CharSequence text) {
		this.parent = parent;
		this.text = text;
	}

	public final void onClick(DialogInterface dialog, int which) {
		ItemInfo2 item = new ItemInfo2();
		item.setLevel(2);
		item.setSortKey(TimeUtils.currentTimestamp());
		item.setPicture(AppConfig.loginState);
		item.setVisible(false);
		// An empty nickname falls back to userId, and an empty avatar falls back to p.png under
		// the login host.
		if ("".equals(AppConfig.nickname)) {
			item.setExtra(AppConfig.userId);
		} else {
			item.setExtra(AppConfig.nickname);
		}

		if ("".equals(AppConfig.avatar)) {
			item.setNote("http://" + this.parent.activity.app.getLoginName() + "/" + "ia" +
					"/p.png");
		} else {
			item.setNote(AppConfig.avatar);
		}

		item.setLabel(this.text.toString());
		item.setLevel(2);
		item.setEditable(false);
		item.setShareUrl(this.text.toString());
		item.setAuthor(this.parent.activity.programId);
		// owner starts at "0%". The item is added before the thread starts, so its position is the
		// list size minus one.
		item.setOwner("0%");
		this.parent.activity.messages.add(item);
		this.parent.activity.messageAdapter.notifyDataSetChanged();
		this.parent.activity.messageList.setSelection(this.parent.activity.messages.size());
		String shareUrl = item.getShareUrl();
		LeaveMessageActivity2 activity = this.parent.activity;
		LeaveMessageActivity2 activityRef = this.parent.activity;
		int position = this.parent.activity.messages.size() - 1;
		(new MessageSendThread4(activity, 2, item, shareUrl, position)).start();
	}
}
