/*
 * Acts on the index picked in ImageLongClickListener6's dialog. Every option uses the item's share
 * URL: index 0 copies it, index 1 opens the adapter's friend list with mode 2, and index 2 saves
 * it on an ImageSaveThread2.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;
import android.os.Environment;
import android.widget.Toast;

import com.torvatix.android.centrer.activity.LeaveMessageActivity3;
import com.torvatix.android.centrer.model.ItemInfo2;

final class ImageOptionClickListener
  implements DialogInterface.OnClickListener
{
  final ImageLongClickListener6 listener;
  private final ItemInfo2 item;

  ImageOptionClickListener(ImageLongClickListener6 paramListener, ItemInfo2 paramItemInfo2)
  {
    this.listener = paramListener;
    this.item = paramItemInfo2;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // Case 2 has no body, so control leaves the switch to the save code; other indexes return.
    switch (paramInt)
    {
    default:
      return;
    case 0:
      MessageListAdapter2.copyToClipboard(this.item.getShareUrl(), this.listener.adapter.context);
      // Image copies set pasteMode to 2, while the chat-text variant sets 1.
      LeaveMessageActivity3.pasteMode = 2;
      return;
    case 1:
      this.listener.adapter.openFriendList(2, this.item.getShareUrl());
      return;
    case 2:
    }
    String str = this.item.getShareUrl();
    ImageSaveThread2 localImageSaveThread2 = new ImageSaveThread2(this, str);
    localImageSaveThread2.start();
    // The toast appears right after the thread starts, not when saving ends.
    Toast.makeText(this.listener.adapter.context, "图片保存至" + Environment.getExternalStorageDirectory().toString() + "/DCIM/Camera/文件夹", 1000).show();
  }
}
