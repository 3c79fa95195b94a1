/*
 * Carries out the option chosen for an image message and reaches the ChatAdapter through
 * panel.outer. Index 0 opens a delete confirmation, 1 copies the remark text, 2 forwards it and 3
 * saves the shared URL on a background thread; other indexes fall to the empty default.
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

/**
* 图片菜单
 */
final class ImageMenuClickListenerC
  implements DialogInterface.OnClickListener
{
  final ItemLongClickMenuE panel;
  private final ItemInfo2 message;
  private final View view;
  private final int pos;

  ImageMenuClickListenerC(ItemLongClickMenuE panel, ItemInfo2 message, View view, int pos) {
    this.panel = panel;
    this.message = message;
    this.view = view;
    this.pos = pos;
  }

  public final void onClick(DialogInterface dialog, int position)
  {
    switch(position){
      case 0: //删除
          AlertDialog.Builder builder2 = new AlertDialog.Builder(this.panel.outer.context);
          builder2.setMessage(R.string.dialog_confirm_delete);
          // MessageDeleteConfirmListener3 gets the same message, view and position so it can
          // delete the message and animate the row.
          builder2.setPositiveButton("确定", new MessageDeleteConfirmListener3(this, message, view, pos));
          builder2.setNegativeButton("取消", new MessageDeleteCancelListener3(this));
          builder2.show();
          break;
      case 1: //复制
          // Copy and forward both use getRemark, while the save case uses getShareUrl; pasteState
          // 1 matches the kind 1 passed to openFriendList in the forward case.
          ChatAdapter.copyToClipboard(message.getRemark(), this.panel.outer.context);
          CCTVChatActivity.pasteState = 1;
          break;
      case 2: //转发
        this.panel.outer.openFriendList(1, message.getRemark());
        break;
      case 3: //本地保存
          String url = message.getShareUrl();
          // The save runs on MessageSaveThread, and the toast below appears at once, before the
          // save finishes, whatever its outcome.
          new MessageSaveThread(this, url).start();
          Toast.makeText(panel.outer.context, "图片保存至" + Environment.getExternalStorageDirectory().toString() + "/DCIM/Camera/文件夹",1000).show();
          break;
      default: break;
    }
  }
}
