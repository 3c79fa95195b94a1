/*
 * Carries out the menu for a selected text item. Choice 0 opens a delete confirmation whose
 * positive button deletes the row and animates it out. Choice 1 clears the selection, makes the
 * item visible, refreshes the adapter and posts message 79 with the row index under "re_index".
 * Choice 2 copies the text. The owning ItemActionHandler supplies the adapter and its context.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.activity.LeaveMessageActivity3;
import com.torvatix.android.centrer.model.ItemInfo2;

import java.util.List;

final class ItemMenuClickListener2 implements DialogInterface.OnClickListener {
    final ItemActionHandler owner;
    private final ItemInfo2 item;
    private final int position;
    private final Handler handler;
    /**
     * This is the pressed TextView, read when copying. parentView is its container, which the
     * delete animation receives.
     */
    private final View view;
    private final ListView listView;
    private final List list;
    private final View parentView;

    ItemMenuClickListener2(ItemActionHandler owner, ItemInfo2 item, int position, Handler handler, View view, ListView listView, List list, View parentView) {
        this.owner = owner;
        this.item = item;
        this.position = position;
        this.handler = handler;
        this.view = view;
        this.listView = listView;
        this.list = list;
        this.parentView = parentView;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0: 
                (new android.app.AlertDialog.Builder(owner.owner.context))
                        .setMessage(R.string.dialog_confirm_delete)
                        .setPositiveButton("\u786E\u5B9A", new ItemDeleteConfirmListener2(this, item, listView, list, parentView, position))
                        .setNegativeButton("\u53D6\u6D88", new ItemDeleteCancelListener2(this))
                        .show();
                break;

            case 1: 
                // Both flags change before notifyDataSetChanged, so the redrawn row already
                // reflects them.
                item.setSelected(false);
                item.setVisible(true);
                owner.owner.notifyDataSetChanged();
                // For a row at index 4, the bundle holds re_index = 4, which tells the receiving
                // handler which row message 79 is about.
                Message mesRefresh = new Message();
                mesRefresh.what = 79;
                Bundle myrefreshBundle = new Bundle();
                myrefreshBundle.putInt("re_index", position);
                mesRefresh.setData(myrefreshBundle);
                handler.sendMessage(mesRefresh);
                break;

            case 2: 
                MessageListAdapter2.copyToClipboard((new StringBuilder()).append(((TextView) view).getText().toString()).toString(), owner.owner.context);
                // pasteMode 1 records that text was copied, matching the other text copy paths.
                LeaveMessageActivity3.pasteMode = 1;
                break;
        }
    }
}
