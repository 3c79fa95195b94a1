/*
 * Carries out the menu for a text item that is neither editable nor selected. Choice 0 confirms
 * and then deletes the row and animates it out, choice 1 copies the text and sets pasteMode to 1,
 * and choice 2 forwards the text through the friend list with kind 1.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.activity.LeaveMessageActivity3;
import com.torvatix.android.centrer.model.ItemInfo2;

import java.util.List;

final class ItemTextMenuClickListener implements DialogInterface.OnClickListener {
    final ItemActionHandler owner;
    /**
     * This is the pressed TextView, read by the copy and forward choices.
     */
    private final View view;
    private final ItemInfo2 item;
    private final ListView listView;
    private final List list;
    /**
     * This is the container of the pressed view. Only the delete confirmation uses it, as the view
     * to animate.
     */
    private final View parentView;
    private final int position;

    ItemTextMenuClickListener(ItemActionHandler owner, View view, ItemInfo2 item, ListView listView, List list, View parentView, int position) {
        this.owner = owner;
        this.view = view;
        this.item = item;
        this.listView = listView;
        this.list = list;
        this.parentView = parentView;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0: 
                (new android.app.AlertDialog.Builder(owner.owner.context))
                        .setMessage(R.string.dialog_confirm_delete)
                        .setPositiveButton("\u786E\u5B9A", new ItemTextDeleteConfirmListener(this, item, listView, list, parentView, position))
                        .setNegativeButton("\u53D6\u6D88", new ItemTextDeleteCancelListener(this))
                        .show();
                break;

            case 1: 
                MessageListAdapter2.copyToClipboard((new StringBuilder()).append(((TextView) view).getText().toString()).toString(), owner.owner.context);
                LeaveMessageActivity3.pasteMode = 1;
                break;

            case 2: 
                // Kind 1 marks the forwarded content as text, while picture forwards pass 2.
                owner.owner.openFriendList(1, ((TextView) view).getText().toString());
                break;
        }
    }
}
