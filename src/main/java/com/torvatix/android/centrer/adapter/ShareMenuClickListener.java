/*
 * Carries out the option picked for a shared message. Index 0 does not delete right away: it opens
 * a second menu, and only that menu's delete choice leads to confirmation. Index 1 copies the
 * share URL and index 2 forwards it.
 */
package com.torvatix.android.centrer.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.activity.CCTVChatActivity;
import com.torvatix.android.centrer.model.ItemInfo2;

final class ShareMenuClickListener
  implements DialogInterface.OnClickListener
{
  final ShareLongClickListener2 owner;
  private final ItemInfo2 message;
  private final View view;
  private final int pos;

  @Override
  public void onClick(DialogInterface dialog, int position) {
    switch (position) {
      case 0: //删除消息
        AlertDialog.Builder dialog2 = new AlertDialog.Builder(owner.fragment.context);
        dialog2.setTitle(R.string.dialog_options_title);
        // The second menu reuses select_dialog_items_1 and passes the message, view and position
        // on to ShareSubMenuClickListener.
        dialog2.setItems(R.array.select_dialog_items_1, new ShareSubMenuClickListener(this, message, (View) view, pos));
        AlertDialog creation = dialog2.create();
        creation.show();
        break;
      case 1: //复制
        // pasteState 1 matches the kind 1 given to openFriendList for forwarding.
        ChatAdapter.copyToClipboard(((ItemInfo2) message).getShareUrl(), owner.fragment.context);
        CCTVChatActivity.pasteState = 1;
        break;
      case 2: // 转发
        owner.fragment.openFriendList(1, ((ItemInfo2) message).getShareUrl());
        break;
    }
  }

  ShareMenuClickListener(ShareLongClickListener2 owner, ItemInfo2 message, View view, int pos) {
    this.owner = owner;
    this.message = message;
    this.view = view;
    this.pos = pos;
  }
}
