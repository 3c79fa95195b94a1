/*
 * Confirm action of the paste-image dialog. It builds an outgoing chat item for the pasted image
 * address, appends it to the activity's messages, refreshes the adapter and scrolls to the end,
 * then starts an upload thread for that item.
 */
package com.torvatix.android.centrer.activity;

import android.content.DialogInterface;

import com.torvatix.android.centrer.model.ItemInfo2;
import com.torvatix.android.centrer.util.TimeUtils;
import com.torvatix.android.core.config.AppConfig;

final class SendImageClickListener implements DialogInterface.OnClickListener {
	private final CharSequence text;

	SendImageClickListener(PasteListener outer, CharSequence paramCharSequence) {
        this.outer = outer;
        this.text = paramCharSequence;
    }
    final PasteListener outer;

	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		ItemInfo2 itemInfo = new ItemInfo2();
		itemInfo.setLevel(2);
		itemInfo.setSortKey(TimeUtils.currentTimestamp());
		itemInfo.setPicture(AppConfig.loginState);
		itemInfo.setVisible(false);
		// The sender shown falls back to the user id when the nickname is empty. The avatar falls
		// back to a default address built from the app's login name when avatarUrl is empty.
		if ("".equals(AppConfig.nickName))
			itemInfo.setExtra(AppConfig.userId);
		else
			itemInfo.setExtra(AppConfig.nickName);
		if ("".equals(AppConfig.avatarUrl))
            itemInfo.setNote("http://" + this.outer.activity.app.getLoginName() + "/ia/p.png");
		else
			itemInfo.setNote(AppConfig.avatarUrl);
		// The pasted text is stored both as the label and as the share URL, and the owner field
		// starts at 0%.
		itemInfo.setLabel(this.text.toString());
		itemInfo.setLevel(2);
		itemInfo.setEditable(false);
		itemInfo.setShareUrl(this.text.toString());
        itemInfo.setAuthor(this.outer.activity.programId);
		itemInfo.setOwner("0%");
        this.outer.activity.messages.add(itemInfo);
        this.outer.activity.chatAdapter.notifyDataSetChanged();
        this.outer.activity.newsList
				.setSelection(this.outer.activity.messages.size());
		itemInfo.getShareUrl();
        this.outer.activity.getApplicationContext();
		// messages.size() - 1 is the index of the item just added, so the upload thread works on
		// that entry.
		HdFileUploadThread hdFileUploadThread = new HdFileUploadThread(
				this.outer.activity, null,
                this.outer.activity.messages.size() - 1,
                (byte) 0);
        hdFileUploadThread.start();
	}
}
