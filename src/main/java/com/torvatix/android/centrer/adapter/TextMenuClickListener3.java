/*
 * Carries out the option chosen for a text message. Index 0 opens a delete confirmation with
 * TextDeleteConfirmListener2 and TextDeleteCancelListener2, 1 copies and 2 forwards; any other
 * index does nothing.
 */
package com.torvatix.android.centrer.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.activity.CCTVChatActivity;
import com.torvatix.android.centrer.model.ItemInfo2;

//选择文字操作项触发
final class TextMenuClickListener3
  implements DialogInterface.OnClickListener
{
  final TextLongClickListener2 owner;
  private final ItemInfo2 message;
  private final View view;
  private final int pos;

  @Override
  public void onClick(DialogInterface dialog, int position) {
    switch (position) {
      case 0: //删除消息
        AlertDialog.Builder builder2 = new AlertDialog.Builder(owner.fragment.context);
        builder2.setMessage(R.string.dialog_confirm_delete);
        builder2.setPositiveButton("确定", new TextDeleteConfirmListener2(this, message, view, pos));
        builder2.setNegativeButton("取消", new TextDeleteCancelListener2(this));
        builder2.show();
        break;
      case 1: //复制
        // Copy and forward both use getShareUrl, and pasteState 1 matches the kind 1 passed to
        // openFriendList.
        ChatAdapter.copyToClipboard(((ItemInfo2) message).getShareUrl(), owner.fragment.context);
        CCTVChatActivity.pasteState = 1;
        break;
      case 2: // 转发
        owner.fragment.openFriendList(1, ((ItemInfo2) message).getShareUrl());
        break;
    }
  }

  TextMenuClickListener3(TextLongClickListener2 owner, ItemInfo2 message, View view, int pos) {
    this.owner = owner;
    this.message = message;
    this.view = view;
    this.pos = pos;
  }
}
