/*
 * Adds pasted text to the message list as a local message from the current user when the dialog is
 * confirmed. Which button was pressed is not checked. The item is filled with the sender's id,
 * name and avatar, the text and the program id. Then it is appended to activity.messages, and the
 * adapter and list are told to show it at the bottom.
 */
package com.torvatix.android.centrer.activity;

import android.content.DialogInterface;

import com.torvatix.android.centrer.model.ItemInfo2;
import com.torvatix.android.centrer.util.TimeUtils;
import com.torvatix.android.core.config.AppConfig;

final class MessageSendDialogListener implements DialogInterface.OnClickListener {
    final MultiRoomPasteListener owner;
    private final CharSequence text;

    MessageSendDialogListener(MultiRoomPasteListener owner1, CharSequence charsequence) {
        owner = owner1;
        text = charsequence;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        ItemInfo2 testItem = new ItemInfo2();
        testItem.setLevel(2);
        testItem.setSortKey(TimeUtils.currentTimestamp());
        // The picture field holds loginState; SyncForumTask uses that same match to tell the
        // user's own messages from others'.
        testItem.setPicture(AppConfig.loginState);
        testItem.setVisible(false);
        // The display name falls back to userId when no nickname is set.
        if ("".equals(AppConfig.nickname))
            testItem.setExtra(AppConfig.userId);
        else
            testItem.setExtra(AppConfig.nickname);
        // fall back to the default avatar on the server
        if ("".equals(AppConfig.avatarUrl))
            testItem.setNote((new StringBuilder()).append("http://").append(owner.activity.app.getLoginName()).append("/ia/p.png").toString());
        else
            testItem.setNote(AppConfig.avatarUrl);
        // The text goes into both the label and the share URL.
        testItem.setLabel(text.toString());
        testItem.setLevel(2);
        testItem.setEditable(false);
        testItem.setShareUrl(text.toString());
        // The program id is stored in the author field, tying the message to the current program.
        testItem.setAuthor(owner.activity.programId);
        // The owner field starts at "0%".
        testItem.setOwner("0%");
        owner.activity.messages.add(testItem);
        owner.activity.messageAdapter.notifyDataSetChanged();
        // Selecting position size, one past the last index, scrolls messageList to the end so the
        // new message shows.
        owner.activity.messageList.setSelection(owner.activity.messages.size());
        testItem.getShareUrl();
    }
}
