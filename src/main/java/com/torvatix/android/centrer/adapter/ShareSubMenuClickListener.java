/*
 * Second-level menu for a shared message, opened by ShareMenuClickListener. Only index 0 acts: it
 * opens a confirmation with ShareDeleteConfirmListener and ShareDeleteCancelListener, and any
 * other index does nothing.
 */
package com.torvatix.android.centrer.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.model.ItemInfo2;

final class ShareSubMenuClickListener
  implements DialogInterface.OnClickListener
{
  final ShareMenuClickListener owner;
  private final ItemInfo2 message;
  private final View view;
  private final int pos;

  @Override
  public void onClick(DialogInterface dialog, int position) {
    switch (position) {
      case 0: //删除消息
        // The context is reached through two owner links, up to the ShareLongClickListener2's
        // ChatAdapter.
        AlertDialog.Builder builder2 = new AlertDialog.Builder(owner.owner.fragment.context);
        builder2.setMessage(R.string.dialog_confirm_delete);
        builder2.setPositiveButton("确定", new ShareDeleteConfirmListener(this, message, view, pos));
        builder2.setNegativeButton("取消", new ShareDeleteCancelListener(this));
        builder2.show();
        break;
    }
  }

  ShareSubMenuClickListener(ShareMenuClickListener owner, ItemInfo2 message, View view, int pos) {
    this.owner = owner;
    this.message = message;
    this.view = view;
    this.pos = pos;
  }
}
