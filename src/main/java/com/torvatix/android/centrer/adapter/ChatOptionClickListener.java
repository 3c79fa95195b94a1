/*
 * Acts on the index picked in ChatLongClickListener's dialog. Index 0 copies the item's remark,
 * index 1 passes the remark to the adapter's friend list with mode 1, and index 2 saves the share
 * URL on a ChatSaveThread.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;
import android.os.Environment;
import android.widget.Toast;

import com.torvatix.android.centrer.activity.LeaveMessageActivity3;
import com.torvatix.android.centrer.model.ItemInfo2;

final class ChatOptionClickListener
  implements DialogInterface.OnClickListener
{
  final ChatLongClickListener listener;
  private final ItemInfo2 item;

  ChatOptionClickListener(ChatLongClickListener paramListener, ItemInfo2 paramItemInfo2)
  {
    this.listener = paramListener;
    this.item = paramItemInfo2;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // Case 2 has no body, so it leaves the switch and reaches the save code below; any other index
    // returns.
    switch (paramInt)
    {
    default:
      return;
    case 0:
      MessageListAdapter2.copyToClipboard(this.item.getRemark(), this.listener.adapter.context);
      LeaveMessageActivity3.pasteMode = 1;
      return;
    case 1:
      this.listener.adapter.openFriendList(1, this.item.getRemark());
      return;
    case 2:
    }
    String str = this.item.getShareUrl();
    ChatSaveThread localChatSaveThread = new ChatSaveThread(this, str);
    localChatSaveThread.start();
    // The toast shows as soon as the thread starts, before the save has finished.
    Toast.makeText(this.listener.adapter.context, "图片保存至" + Environment.getExternalStorageDirectory().toString() + "/DCIM/Camera/文件夹", 1000).show();
  }
}
