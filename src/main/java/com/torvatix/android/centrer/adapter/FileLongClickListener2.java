/*
 * Long-press handler for a file message: it shows an options dialog built from
 * select_dialog_items_1 and hands the chosen index to FileMenuClickListener2.
 */
package com.torvatix.android.centrer.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.model.ItemInfo2;

//长按文件消息
final class FileLongClickListener2
  implements View.OnLongClickListener
{
  final ChatAdapter fragment;
  private final ItemInfo2 message;
  private final int position;

  @Override
  public boolean onLongClick(View v) {
    // 操作项只有删除
    AlertDialog.Builder dialog = new AlertDialog.Builder(fragment.context);
    dialog.setTitle(R.string.dialog_options_title);
    // The parent of the pressed view is handed down the chain and becomes the view that a
    // confirmed delete animates.
    dialog.setItems(R.array.select_dialog_items_1, new FileMenuClickListener2(this, message, (View) v.getParent(), position));
    dialog.create().show();
    // Returning false reports the long click as not consumed.
    return false;
  }

  FileLongClickListener2(ChatAdapter fragment, ItemInfo2 message, int position) {
    this.fragment = fragment;
    this.message = message;
    this.position = position;
  }
}
