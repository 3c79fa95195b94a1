/*
 * Acts on ItemLongClickMenuB's dialog: 0 asks for confirmation through ConfirmClickListenerSl and
 * CancelClickListenerSl, 1 updates the item, refreshes ChatAdapter and posts what=22 with the
 * position, and 2 copies the share URL and sets CCTVChatActivity.pasteState to 1. Other indexes
 * are ignored.
 */
package com.torvatix.android.centrer.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.activity.CCTVChatActivity;
import com.torvatix.android.centrer.model.ItemInfo2;

final class ItemMenuClickListenerB implements DialogInterface.OnClickListener{
    final ItemLongClickMenuB outer;

    private final ItemInfo2 item;
    private final int position;
    private final View view;

    ItemMenuClickListenerB(ItemLongClickMenuB in$this_catstore, ItemInfo2 dempaty_item, int j, View view1)
    {
        super();
        outer = in$this_catstore;
        item = dempaty_item;
        position = j;
        view = view1;

    }
    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        switch(i) {
            case 0:
                AlertDialog.Builder builder1 = new AlertDialog.Builder(outer.outer.context);
                builder1.setMessage(R.string.dialog_confirm_delete).setPositiveButton("\u786E\u5B9A", new ConfirmClickListenerSl(this, item, view, position));
                builder1.setNegativeButton("\u53D6\u6D88", new CancelClickListenerSl(this));
                builder1.show();
                break;

            case 1:
                // Selection is cleared and visibility set before notifyDataSetChanged, so the
                // refresh already sees the new values when the message is sent.
                item.setSelected(false);
                item.setVisible(true);
                outer.outer.notifyDataSetChanged();
                Message message1 = new Message();
                message1.what = 22;
                Bundle bundle1 = new Bundle();
                // re_index carries the position fixed when the long-press listener was created,
                // not a fresh lookup.
                bundle1.putInt("re_index", position);
                message1.setData(bundle1);
                outer.outer.eventHandler.sendMessage(message1);
                break;

            case 2:
                ChatAdapter.copyToClipboard(item.getShareUrl(), outer.outer.context);
                // The 1 here differs from the 2 set by the image menus.
                CCTVChatActivity.pasteState = 1;
                break;

            default:
                break;
        }
    }

}
