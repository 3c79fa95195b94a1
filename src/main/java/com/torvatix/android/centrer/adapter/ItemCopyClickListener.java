/*
 * Carries out the copy menu for an editable text row. Choice 0 copies the TextView's text to the
 * clipboard and sets pasteMode to 1, and choice 1 forwards the same text through the friend list.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.torvatix.android.centrer.activity.LeaveMessageActivity3;

final class ItemCopyClickListener implements DialogInterface.OnClickListener {
    final ItemActionHandler owner;
    private final View view;

    ItemCopyClickListener(ItemActionHandler owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0: 
                // The pressed view must be a TextView, or the cast fails. The StringBuilder only
                // turns its text into a String.
                MessageListAdapter2.copyToClipboard((new StringBuilder()).append(((TextView) view).getText().toString()).toString(), owner.owner.context);
                LeaveMessageActivity3.pasteMode = 1;
                break;

            case 1: 
                owner.owner.openFriendList(1, ((TextView) view).getText().toString());
                break;
        }
    }
}
