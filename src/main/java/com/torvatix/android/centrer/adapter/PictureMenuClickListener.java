/*
 * Carries out the option picked for a picture message. Index 0 asks for delete confirmation, 1
 * copies the share URL, 2 forwards it and 3 saves it on a background thread; other indexes are
 * ignored.
 */
package com.torvatix.android.centrer.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.activity.CCTVChatActivity;
import com.torvatix.android.centrer.model.ItemInfo2;

//选择图片操作项触发
final class PictureMenuClickListener
  implements DialogInterface.OnClickListener
{
  final PictureLongClickListener owner;
  private final ItemInfo2 message;
  private final View view;
  private final int pos;

  @Override
  public void onClick(DialogInterface dialog, int position) {
    switch (position) {
      case 0: //删除消息
        AlertDialog.Builder builder2 = new AlertDialog.Builder(owner.fragment.context);
        builder2.setMessage(R.string.dialog_confirm_delete);
        builder2.setPositiveButton("确定", new PictureDeleteConfirmListener(this, message, view, pos));
        builder2.setNegativeButton("取消", new PictureDeleteCancelListener(this));
        builder2.show();
        break;
      case 1: //复制
        // Copy and forward use the share URL, and pasteState 2 matches the kind 2 passed to
        // openFriendList.
        ChatAdapter.copyToClipboard(message.getShareUrl(), owner.fragment.context);
        CCTVChatActivity.pasteState = 2;
        break;
      case 2: // 转发
        owner.fragment.openFriendList(2, message.getShareUrl());
        break;

      case 3: //本地保存
        String url = message.getShareUrl();
        // PictureSaveThread keeps the save off the UI thread; the toast appears at once, before
        // the save finishes and whatever its outcome.
        new PictureSaveThread(this, url).start();
        Toast.makeText(owner.fragment.context, "图片保存至" + Environment.getExternalStorageDirectory().toString() + "/DCIM/Camera/文件夹", 1000).show();
        break;
    }
  }

  PictureMenuClickListener(PictureLongClickListener owner, ItemInfo2 message, View view, int pos) {
    this.owner = owner;
    this.message = message;
    this.view = view;
    this.pos = pos;
  }
}
