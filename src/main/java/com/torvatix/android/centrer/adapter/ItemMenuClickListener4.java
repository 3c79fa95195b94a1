/*
 * Handles the two active entries of ItemLongClickMenu's dialog: index 0 opens a confirmation wired
 * to ConfirmDeleteClickListener and CancelClickListenerSh, and index 1 resets the item's display
 * fields, refreshes the adapter and posts a message with what=24 to the ChatAdapter's
 * eventHandler. Other indexes do nothing.
 */
package com.torvatix.android.centrer.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.model.ItemInfo2;

final class ItemMenuClickListener4 implements DialogInterface.OnClickListener{
    final ItemLongClickMenu outer;


    private final ItemInfo2 item;
    private final int position;
    private final View view;

    ItemMenuClickListener4(ItemLongClickMenu in$this_catstore, ItemInfo2 dempaty_item, int j, View view1)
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
            default:
                break;
            case 0:
                AlertDialog.Builder builder1 = new AlertDialog.Builder(outer.outer.context);
                builder1.setMessage(R.string.dialog_confirm_delete).setPositiveButton("\u786E\u5B9A", new ConfirmDeleteClickListener(this, item, view, position));
                builder1.setNegativeButton("\u53D6\u6D88", new CancelClickListenerSh(this));
                builder1.show();
                break;

            case 1:
                // Takes the text between the last '/' and '.cache' in the label:
                // '/a/b/12345.cache' gives '12345'. A label without '.cache' makes indexOf return
                // -1, and substring then throws.
                String s = item.getLabel().substring(1 + item.getLabel().lastIndexOf("/"), item.getLabel().indexOf(".cache"));
                item.setSelected(false);
                item.setOwner("0%");
                // The adapter is notified before the message is queued; sendMessage only enqueues
                // it, and eventHandler processes it later on its own looper.
                outer.outer.notifyDataSetChanged();
                Message message1 = new Message();
                message1.what = 24;
                Bundle bundle1 = new Bundle();
                bundle1.putInt("re_index", position);
                bundle1.putString("imagetime", s);
                message1.setData(bundle1);
                outer.outer.eventHandler.sendMessage(message1);
                break;

        }
    }



}
