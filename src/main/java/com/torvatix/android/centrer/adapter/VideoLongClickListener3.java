/*
 * On a long press, shows an options dialog from R.array.select_dialog_items_copy. The selected
 * index goes to VideoOptionClickListener with this item.
 */
package com.torvatix.android.centrer.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.model.ItemInfo2;

final class VideoLongClickListener3
  implements View.OnLongClickListener
{
  final MessageListAdapter2 adapter;
  private final ItemInfo2 item;

  VideoLongClickListener3(MessageListAdapter2 paramChatListAdapter, ItemInfo2 paramItemInfo2)
  {
    this.adapter = paramChatListAdapter;
    this.item = paramItemInfo2;
  }

  public final boolean onLongClick(View paramView)
  {
    new AlertDialog.Builder(this.adapter.context).setTitle(R.string.dialog_options_title).setItems(R.array.select_dialog_items_copy, new VideoOptionClickListener(this, this.item)).create().show();
    // Returning false leaves the long press unconsumed, so the view's click handling may still
    // run.
    return false;
  }
}
