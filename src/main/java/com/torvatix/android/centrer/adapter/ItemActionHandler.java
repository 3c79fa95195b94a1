/*
 * Turns a message about a pressed chat row into an options dialog. msg.arg1 indexes the item in
 * the shared list, msg.obj carries the pressed view, and msg.what selects text (0), picture (1) or
 * a third kind (2). Within each kind, the item's isEditable value, stored on the adapter as
 * isSentByMeFlag, and its isSelected value decide which menu array and which click listener are
 * used. Each listener gets this handler plus whatever it needs to delete, refresh, copy or forward
 * later: the list, list view, position, refresh handler and the pressed view's parent.
 */
package com.torvatix.android.centrer.adapter;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.model.ItemInfo2;

import java.util.List;

final class ItemActionHandler extends Handler {
    final MessageListAdapter2 owner;
    /**
     * This is the adapter's item list. msg.arg1 must be a valid index into it, or get throws
     * before any dialog is built.
     */
    private final List list;
    /**
     * Passed only to the listeners for selected items, which post message 79 to it.
     */
    private final Handler handler;
    /**
     * Passed to the delete listeners so they can save its scroll state before the row is removed.
     */
    private final ListView listView;

    ItemActionHandler(MessageListAdapter2 owner, List list, Handler handler, ListView listView) {
        this.owner = owner;
        this.list = list;
        this.handler = handler;
        this.listView = listView;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        // msg.obj must be a View, or the cast fails. Its parent is taken as the row container.
        View eventView = (View) msg.obj;
        ItemInfo2 item = (ItemInfo2) list.get(msg.arg1);
        final int position = msg.arg1;
        // The flag is stored on the adapter before any branch runs, so afterwards it holds the
        // value of the last pressed item.
        owner.isSentByMeFlag = item.isEditable();
        final View parentContainer;
        // A what value other than 0, 1 or 2 shows no dialog, although list.get has already run
        // with arg1.
        switch (msg.what) {
            case 0: // text message
                {
                    parentContainer = (View) eventView.getParent();
                    // Editable text gets only the copy and forward menu, with no delete choice.
                    if (owner.isSentByMeFlag) {
                        (new android.app.AlertDialog.Builder(owner.context))
                                .setTitle(R.string.dialog_options_title)
                                .setItems(R.array.select_dialog_items_copyl3, new ItemCopyClickListener(this, eventView))
                                .create()
                                .show();
                        break;
                    }
                    // A selected text item that is not editable gets the menu that can delete,
                    // reset and refresh, or copy.
                    if (item.isSelected()) {
                        (new android.app.AlertDialog.Builder(owner.context))
                                .setTitle(R.string.dialog_options_title)
                                .setItems(R.array.select_dialog_items_3, new ItemMenuClickListener2(this, item, position, handler, eventView, listView, list, parentContainer))
                                .create()
                                .show();
                        break;
                    }
                    (new android.app.AlertDialog.Builder(owner.context))
                            .setTitle(R.string.dialog_options_title)
                            .setItems(R.array.select_dialog_items_r3, new ItemTextMenuClickListener(this, eventView, item, listView, list, parentContainer, position))
                            .create()
                            .show();
                    break;
                }
            case 1: // image message
                {
                    // The parent of the pressed view is what startItemAnimation receives after
                    // a deletion.
                    parentContainer = (View) eventView.getParent();
                    // Editable pictures get the copy, forward and save menu.
                    if (owner.isSentByMeFlag) {
                        (new android.app.AlertDialog.Builder(owner.context))
                                .setTitle(R.string.dialog_options_title)
                                .setItems(R.array.select_dialog_items_copy, new ImageItemMenuClickListener(this, eventView))
                                .create()
                                .show();
                        break;
                    }
                    // Selected pictures get delete, or a reset that sets the progress text to "0%"
                    // and posts message 79.
                    if (item.isSelected()) {
                        (new android.app.AlertDialog.Builder(owner.context))
                                .setTitle(R.string.dialog_options_title)
                                .setItems(R.array.select_dialog_items_0, new ItemResendMenuClickListener(this, item, position, handler, listView, list, parentContainer))
                                .create()
                                .show();
                        break;
                    }
                    (new android.app.AlertDialog.Builder(owner.context))
                            .setTitle(R.string.dialog_options_title)
                            .setItems(R.array.select_dialog_items_2, new ImageOptionsListener(this, eventView, item, listView, list, parentContainer, position))
                            .create()
                            .show();
                    break;
                }
            case 2:
                // Kind 2 shows a menu only for items that are not editable. Editable ones reach
                // the break with no dialog.
                if (!owner.isSentByMeFlag) {
                    parentContainer = (View) eventView.getParent();
                    if (item.isSelected()) {
                        (new android.app.AlertDialog.Builder(owner.context))
                                .setTitle(R.string.dialog_options_title)
                                .setItems(R.array.select_dialog_items_0, new DeleteDialogListener(this, item, position, handler, listView, list, parentContainer))
                                .create()
                                .show();
                    } else {
                        (new android.app.AlertDialog.Builder(owner.context))
                                .setTitle(R.string.dialog_options_title)
                                .setItems(R.array.select_dialog_items_1, new BulkDeleteDialogListener(this, item, listView, list, parentContainer, position))
                                .create()
                                .show();
                    }
                }
                break;
        }
    }
}
