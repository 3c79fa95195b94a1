/*
 * Acts on the option picked from an unselected, non-editable text message's list, by item index.
 * Index 0 asks for confirmation through a dialog whose positive button is
 * ItemOptionConfirmListener. Index 1 copies the TextView's text and sets pasteState to 1. Index 2
 * forwards that text to the adapter's friend list as type 1.
 */
package com.torvatix.android.centrer.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.activity.CCTVChatActivity;
import com.torvatix.android.centrer.model.ItemInfo2;

import java.util.List;

final class ItemOptionClickListener implements DialogInterface.OnClickListener {

    final ItemMenuHandler menuHandler;
    private final View view;
    private final int position;
    private final ListView listView;
    private final List<ItemInfo2> items;
    private final View parent_view;
    private final com.torvatix.android.centrer.model.ItemInfo2 item;

    ItemOptionClickListener(final ItemMenuHandler menuHandler, final View view, final com.torvatix.android.centrer.model.ItemInfo2 item, final ListView listView, final List<ItemInfo2> items, final View parent,
            final int position) {
        this.menuHandler = menuHandler;
        this.view = view;
        this.item = item;
        this.listView = listView;
        this.items = items;
        this.parent_view = parent;
        this.position = position;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        switch (which) {
            // Deletion is deferred to the confirm dialog, which receives the item, list, parent
            // view and row position unchanged.
            case 0:
                new AlertDialog.Builder(this.menuHandler.adapter.context).setMessage(
                    R.string.del_dig_message).setPositiveButton(
                    "确定", new ItemOptionConfirmListener(this, this.item, this.listView, this.items,this.parent_view,this.position))
                                                               .setNegativeButton(
                                                                   "取消", new ItemOptionCancelListener(this)).show();
                break;
            case 1:
                // The text is read from the clicked view at click time, so the view must be a
                // TextView or the cast fails.
                final String str = ((TextView) this.view).getText().toString();
                ChatAdapter.copyToClipboard(str, this.menuHandler.adapter.context);
                CCTVChatActivity.pasteState = 1;
                break;
            case 2:
                // Forwards the same live text with type 1, the value the text menus use, while the
                // image menu uses 2.
                this.menuHandler.adapter.openFriendList(1, ((TextView) this.view).getText().toString());
                break;
            default:
                break;
        }
    }
}
