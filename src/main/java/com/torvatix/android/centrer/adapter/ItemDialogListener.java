/*
 * Handles a choice from an item's option dialog. The first option opens a confirmation dialog
 * before anything is done to the item. The second clears the item's selection and queues its
 * position to the adapter's handler. The item, its position and its row view are fixed at
 * construction, so both paths act on the same entry.
 */
package com.torvatix.android.centrer.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.model.ItemInfo2;

final class ItemDialogListener
  implements DialogInterface.OnClickListener
{
  final ItemEditLongClickListener owner;
  private final ItemInfo2 item;
  private final int position;
  private final View itemView;

  ItemDialogListener(ItemEditLongClickListener paramItemLongClickListener8, ItemInfo2 paramItemInfo2, int paramInt, View paramView)
  {
    this.owner = paramItemLongClickListener8;
    this.item = paramItemInfo2;
    this.position = paramInt;
    this.itemView = paramView;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // Only indices 0 and 1 are handled; any other choice does nothing.
    switch (paramInt)
    {
      case 0:
        // Confirmation is a second dialog, and only its positive button passes the item, view and
        // position on to SaveStateConfirmListener.
        new AlertDialog.Builder(this.owner.owner.context).setMessage(R.string.dialog_confirm_delete).setPositiveButton("确定", new SaveStateConfirmListener(this, this.item, this.itemView, this.position)).setNegativeButton("取消", new CancelDialogListener(this)).show();
        break;
      case 1:
        Message localMessage = new Message();
        // Item state changes and the list is redrawn before the message is queued, so whatever
        // handles code 23 sees the updated item under re_index.
        this.item.setSelected(false);
        this.item.setVisible(true);
        this.owner.owner.notifyDataSetChanged();
        localMessage.what = 23;
        Bundle localBundle = new Bundle();
        localBundle.putInt("re_index", this.position);
        localMessage.setData(localBundle);
        this.owner.owner.handler.sendMessage(localMessage);
    }
  }
}
