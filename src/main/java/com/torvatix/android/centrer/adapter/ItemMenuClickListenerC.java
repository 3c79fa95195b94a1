/*
 * Routes a pick from ItemLongClickMenuC's dialog: index 0 opens a confirmation using
 * ConfirmClickListenerSp and CancelClickListenerSp, and index 1 marks the item unselected and
 * visible, refreshes the ChatAdapter and posts what=23 to its eventHandler. Any other index does
 * nothing.
 */
package com.torvatix.android.centrer.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.model.ItemInfo2;

final class ItemMenuClickListenerC implements DialogInterface.OnClickListener{
    final ItemLongClickMenuC outer;


    private final ItemInfo2 item;
    private final int position;
    private final View view;

    ItemMenuClickListenerC(ItemLongClickMenuC in$this_catstore, ItemInfo2 dempaty_item, int j, View view1)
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
                // The confirmation is built on the adapter's context, reached through outer.outer.
                AlertDialog.Builder builder = new AlertDialog.Builder(outer.outer.context);
                builder.setMessage(R.string.dialog_confirm_delete).setPositiveButton("\u786E\u5B9A", new ConfirmClickListenerSp(this, item, view, position));
                builder.setNegativeButton("\u53D6\u6D88", new CancelClickListenerSp(this));
                builder.show();
                break;

            case 1:
                // The Message is created first but sent only after the item fields change and the
                // adapter is refreshed.
                Message message1 = new Message();
                item.setSelected(false);
                item.setVisible(true);
                outer.outer.notifyDataSetChanged();
                message1.what = 23;
                Bundle bundle1 = new Bundle();
                // Only re_index is put in the bundle; ItemMenuClickListenerD sends the same what
                // value and key.
                bundle1.putInt("re_index", position);
                message1.setData(bundle1);
                outer.outer.eventHandler.sendMessage(message1);
                break;

            default:
                break;
        }
    }
}
