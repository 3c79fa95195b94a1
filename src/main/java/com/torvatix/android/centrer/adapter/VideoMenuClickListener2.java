/*
 * Acts on the option picked for a selected, non-editable image entry (what 1 in ItemMenuHandler),
 * by item index. Index 0 opens a delete confirmation carried out by VideoMenuConfirmListener.
 * Index 1 clears the selected flag, sets the owner text to "0%", refreshes the adapter and posts
 * message 79 to the supplied handler, with the position under "re_index".
 */
package com.torvatix.android.centrer.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.model.ItemInfo2;

import java.util.List;

final class VideoMenuClickListener2 implements DialogInterface.OnClickListener {

    final ItemMenuHandler menuHandler;
    private int position;
    private ListView listView;
    private List<ItemInfo2> items;
    private final View parent_view;
    private com.torvatix.android.centrer.model.ItemInfo2 item;
    private Handler handler;

    VideoMenuClickListener2(final ItemMenuHandler menuHandler, final com.torvatix.android.centrer.model.ItemInfo2 item,
                             final int position, final Handler handler, final ListView listView, final List<ItemInfo2> items,final View parent) {
        this.menuHandler = menuHandler;
        this.item = item;
        this.position = position;
        this.handler = handler;
        this.listView = listView;
        this.items = items;
        this.parent_view = parent;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        switch (which) {
            case 0:
                new AlertDialog.Builder(this.menuHandler.adapter.context).setMessage(
                    R.string.del_dig_message).setPositiveButton(
                    "确定", new VideoMenuConfirmListener(this, this.item, this.listView, this.items,this.parent_view,this.position))
                                                               .setNegativeButton(
                                                                   "取消", new VideoMenuCancelListener(this)).show();
                break;
            case 1:
                // The item is reset and the list redrawn before 79 is posted, so the row already
                // shows "0%" when the handler receives the message.
                this.item.setSelected(false);
                this.item.setOwner("0%");
                this.menuHandler.adapter.notifyDataSetChanged();
                final Message reboot = new Message();
                reboot.what = 79;
                final Bundle bundle = new Bundle();
                // The receiver gets the position captured when the menu opened; it is not looked
                // up again.
                bundle.putInt("re_index", this.position);
                reboot.setData(bundle);
                this.handler.sendMessage(reboot);
                break;
            // Any other index is ignored.
            default:
                break;
        }
    }
}
