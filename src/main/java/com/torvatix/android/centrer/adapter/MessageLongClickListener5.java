/*
 * On a long press, shows a dialog built from R.array.select_dialog_items_copyl3. The chosen index
 * goes to LeaveMessageOptionClickListener with this item.
 */
package com.torvatix.android.centrer.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.model.ItemInfo2;

final class MessageLongClickListener5
  implements View.OnLongClickListener
{
  final MessageListAdapter2 adapter;
  private final ItemInfo2 item;

  MessageLongClickListener5(MessageListAdapter2 paramChatListAdapter, ItemInfo2 paramItemInfo2)
  {
    this.adapter = paramChatListAdapter;
    this.item = paramItemInfo2;
  }

  public final boolean onLongClick(View paramView)
  {
    new AlertDialog.Builder(this.adapter.context).setTitle(R.string.dialog_options_title).setItems(R.array.select_dialog_items_copyl3, new LeaveMessageOptionClickListener(this, this.item)).create().show();
    // Returning false leaves the long press unconsumed, so normal click handling on the view can
    // still follow.
    return false;
  }
}
