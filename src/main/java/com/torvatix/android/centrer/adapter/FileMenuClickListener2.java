/*
 * Handles the choice made in a file message's options dialog. Only index 0, delete, is acted on:
 * it opens a confirmation with FileDeleteConfirmListener2 on the positive button and
 * FileDeleteCancelListener2 on the negative one, and any other index does nothing.
 */
package com.torvatix.android.centrer.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.model.ItemInfo2;

final class FileMenuClickListener2
  implements DialogInterface.OnClickListener
{
  final FileLongClickListener2 owner;
  private final ItemInfo2 message;
  private final View view;
  private final int pos;

  @Override
  public void onClick(DialogInterface dialog, int position) {
    switch (position) {
      case 0: //删除消息
         AlertDialog.Builder dialogs = new AlertDialog.Builder(owner.fragment.context);
        dialogs.setMessage(R.string.dialog_confirm_delete);
        // The message, row view and position pass unchanged into the confirm handler, which needs
        // all three to delete the message and animate its row.
        dialogs.setPositiveButton("确定", new FileDeleteConfirmListener2(this, message, view, pos));
        dialogs.setNegativeButton("取消", new FileDeleteCancelListener2(this));
        dialogs.show();
        break;
    }
  }

  FileMenuClickListener2(FileLongClickListener2 owner, ItemInfo2 message, View view, int pos) {
    this.owner = owner;
    this.message = message;
    this.view = view;
    this.pos = pos;
  }
}
