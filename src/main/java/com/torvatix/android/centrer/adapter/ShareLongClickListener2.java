/*
 * Long-press handler for a shared message: it shows the options dialog from select_dialog_items_r3
 * and sends the choice to ShareMenuClickListener.
 */
package com.torvatix.android.centrer.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.model.ItemInfo2;

//共享消息
final class ShareLongClickListener2
  implements View.OnLongClickListener
{
  final ChatAdapter fragment;
  private final ItemInfo2 message;
  private final int position;

  @Override
  public boolean onLongClick(View v) {
    //删除、复制、转发
    AlertDialog.Builder dialog = new AlertDialog.Builder(fragment.context);
    dialog.setTitle(R.string.dialog_options_title);
    // The parent of the pressed view is passed down as the view that a delete, confirmed two
    // dialogs later, animates.
    dialog.setItems(R.array.select_dialog_items_r3, new ShareMenuClickListener(this, message, (View) v.getParent(), position));
    dialog.create().show();
    // Returning false leaves the long click unconsumed.
    return false;
  }

  ShareLongClickListener2(ChatAdapter fragment, ItemInfo2 message, int position) {
    this.fragment = fragment;
    this.message = message;
    this.position = position;
  }
}
