/*
 * Handles a choice from an item menu dialog. Option 0 opens a second dialog asking the user to
 * confirm deletion, and any other option is ignored. The item, list, row view and position
 * captured at construction go unchanged to ConfirmRestoreListener, which acts only when the
 * positive button is pressed; the negative button gets ConfirmCancelListener.
 */
package com.torvatix.android.centrer.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.model.ItemInfo2;

import java.util.List;

final class ConfirmDialogListener implements DialogInterface.OnClickListener {
    private final ListView listView;
    private final List list;
    private final ItemInfo2 item;
    private final View view;
    private final int position;
    final MenuHandler outer;

    ConfirmDialogListener(final MenuHandler menuHandler, final ItemInfo2 item, final ListView listView, final List list, final View view, int position) {
        outer = menuHandler;
        this.item = item;
        this.listView = listView;
        this.list = list;
        this.view = view;
        this.position = position;
    }

    public final void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                // The confirmation dialog is built on the adapter's context, reached through the
                // MenuHandler, and show() needs a context that can host a window, such as an
                // Activity.
                new AlertDialog.Builder(outer.adapter.context)
                        .setMessage(R.string.dialog_confirm_delete)
                        .setPositiveButton("确定", new ConfirmRestoreListener(this, item, listView, list, view, position)).
                        setNegativeButton("取消", new ConfirmCancelListener(this)).show();
                break;
            default:
                break;
        }
    }
}
