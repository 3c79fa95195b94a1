/*
 * Confirm action for pasting an image link. It builds an ItemInfo2 for the pasted text with the
 * user's display name and avatar, appends it to LeaveMessageActivity's message list and scrolls
 * there. It then starts MessageSendThread3 with the item and its list position.
 */
package com.torvatix.android.centrer.activity;

import android.content.DialogInterface;
import com.torvatix.android.centrer.model.ItemInfo2;
import com.torvatix.android.centrer.util.TimeUtils;
import com.torvatix.android.core.config.AppConfig;

final class SendImageConfirmListener implements DialogInterface.OnClickListener {
    final PasteCallbackImpl owner;
	private final CharSequence text;

    SendImageConfirmListener(PasteCallbackImpl callback, CharSequence sequence) {
        this.owner = callback;
		text = sequence;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ItemInfo2 itemInfo2 = new ItemInfo2();
        itemInfo2.setLevel(2);
        itemInfo2.setSortKey(TimeUtils.currentTimestamp());
        itemInfo2.setPicture(AppConfig.loginState);
        itemInfo2.setEditable(false);
        // Only an exactly empty nickname falls back to userId; any other value, null included, is
        // stored as is.
        if ("".equals(AppConfig.nickname))
            itemInfo2.setExtra(AppConfig.userId);
        else
            itemInfo2.setExtra(AppConfig.nickname);
        // Without an avatar URL, a default is built from the login name as the host with the path
        // /ia/p.png.
        if ("".equals(AppConfig.avatarUrl)) {
            String s = (new StringBuilder("http://")).append(owner.activity.app.getLoginName()).append("/ia/p.png").toString();
            itemInfo2.setNote(s);
        } else {
            itemInfo2.setNote(AppConfig.avatarUrl);
        }
        itemInfo2.setShareUrl(text.toString());
        itemInfo2.setLevel(2);
        itemInfo2.setVisible(false);
        itemInfo2.setLabel(text.toString());
        itemInfo2.setAuthor(owner.activity.programId);
        itemInfo2.setOwner("0%");
        owner.activity.messageData.add(itemInfo2);
        owner.activity.messageAdapter.notifyDataSetChanged();
        // Selecting size(), one past the last index, scrolls the list to its end.
        owner.activity.messageListView.setSelection(owner.activity.messageData.size());
        String s1 = itemInfo2.getShareUrl();
        LeaveMessageActivity leaveMessageActivity = owner.activity;
        LeaveMessageActivity leaveMessageActivity1 = owner.activity;
        // The index is taken after the add, so it is the new item's position, e.g. 5 items before
        // the add gives 5.
        int j = owner.activity.messageData.size() - 1;
        MessageSendThread3 messageSendThread3 = new MessageSendThread3(leaveMessageActivity, 2, itemInfo2, s1, j, (byte)0);
        messageSendThread3.start();
    }
}
