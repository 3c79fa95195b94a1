/*
 * Acts on the option picked from a selected text message's list, chosen by item index. Index 0
 * opens a delete confirmation backed by ItemDialogConfirmListener. Index 1 clears the item's
 * selected flag, makes it visible, refreshes the adapter and posts message 79 to the supplied
 * handler, with the row position under "re_index". Index 2 copies the TextView's text to the
 * clipboard and sets pasteState to 1.
 */
package com.torvatix.android.centrer.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.activity.CCTVChatActivity;
import com.torvatix.android.centrer.model.ItemInfo2;

import java.util.List;

final class ItemDialogClickListener2 implements DialogInterface.OnClickListener {
    final ItemMenuHandler menuHandler;
    private View view;
    private int position;
    private ListView listView;
    private List<ItemInfo2> items;
    private com.torvatix.android.centrer.model.ItemInfo2 item;
    private final View parent_view;
    /**
     * The handler given to ItemMenuHandler, not the adapter's eventHandler; it is the one that
     * receives message 79.
     */
    private Handler handler;

    ItemDialogClickListener2(final ItemMenuHandler menuHandler, final com.torvatix.android.centrer.model.ItemInfo2 item, final int position,
                              final Handler handler, final View view, final ListView listView, final List<ItemInfo2> items,final View parent) {
        this.menuHandler = menuHandler;
        this.item = item;
        this.position = position;
        this.handler = handler;
        this.view = view;
        this.listView = listView;
        this.items = items;
        this.parent_view = parent;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        switch (which) {
            // The item and position pass unchanged to the second dialog, which is where deletion
            // actually happens.
            case 0:
                new AlertDialog.Builder(this.menuHandler.adapter.context).setMessage(
                    R.string.del_dig_message).setPositiveButton(
                    "确定", new ItemDialogConfirmListener(this, this.item, this.listView, this.items,this.parent_view,this.position))
                                                               .setNegativeButton(
                                                                   "取消", new ItemDialogCancelListener(this)).show();
                break;
            case 1:
                // The flags are reset and the adapter refreshed before 79 is posted, so the
                // receiving handler sees the updated item.
                this.item.setSelected(false);
                this.item.setVisible(true);
                this.menuHandler.adapter.notifyDataSetChanged();
                final Message reboot = new Message();
                reboot.what = 79;
                final Bundle bundle = new Bundle();
                bundle.putInt("re_index", this.position);
                reboot.setData(bundle);
                this.handler.sendMessage(reboot);
                break;
            case 2:
                // The clicked view must be a TextView here, or the cast throws ClassCastException.
                final String strFeedValue = ((TextView) this.view).getText()
                                                                  .toString();
                ChatAdapter.copyToClipboard(strFeedValue, this.menuHandler.adapter.context);
                CCTVChatActivity.pasteState = 1;
                break;
            default:
                break;
        }
    }
}
