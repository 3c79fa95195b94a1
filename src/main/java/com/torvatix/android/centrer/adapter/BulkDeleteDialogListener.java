/*
 * Handles a choice from a menu dialog for one message row. Choice 0 opens a confirmation dialog:
 * its positive button hands the item, list, row view and position to ItemBulkRefreshListener, and
 * its negative button closes it through CancelBulkListener. Choice 1 does nothing.
 */
package com.torvatix.android.centrer.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.model.ItemInfo2;

import java.util.List;

final class BulkDeleteDialogListener implements DialogInterface.OnClickListener {
    /**
     * Handler whose owner supplies the Context used to build the confirmation dialog.
     */
    final ItemActionHandler parent;

    private final ItemInfo2 mediaItem;
    private final ListView listView;
    private final List itemList;
    private final View itemView;
    private final int position;

    BulkDeleteDialogListener(ItemActionHandler parent, ItemInfo2 mediaItem, ListView listView, List itemList, View itemView, int position) {
        this.parent = parent;

        this.mediaItem = mediaItem;
        this.listView = listView;
        this.itemList = itemList;
        this.itemView = itemView;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // which is the index of the tapped menu entry; any index other than 0 passes through with
        // no effect, as 1 does.
        switch (which) {
            case 0:
                new AlertDialog.Builder(parent.owner.context)
                 .setMessage(R.string.delmsg)
                 .setPositiveButton("确定", new ItemBulkRefreshListener(this, mediaItem, listView, itemList, itemView, position))
                 .setNegativeButton("取消", new CancelBulkListener(this))
                 .show();
                break;
            case 1:
                break;
        }
    }
}
