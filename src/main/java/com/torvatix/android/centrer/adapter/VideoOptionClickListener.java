/*
 * Acts on the index picked in VideoLongClickListener3's dialog, always using the item's share URL.
 * Index 0 copies it, index 1 opens the adapter's friend list with mode 2, and index 2 saves it on
 * a VideoSaveThread3.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;
import android.os.Environment;
import android.widget.Toast;

import com.torvatix.android.centrer.activity.LeaveMessageActivity3;
import com.torvatix.android.centrer.model.ItemInfo2;

final class VideoOptionClickListener
  implements DialogInterface.OnClickListener
{
  final VideoLongClickListener3 listener;
  private final ItemInfo2 item;

  VideoOptionClickListener(VideoLongClickListener3 paramListener, ItemInfo2 paramItemInfo2)
  {
    this.listener = paramListener;
    this.item = paramItemInfo2;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // Case 2 has no body, so it exits the switch into the save code below; other indexes return.
    switch (paramInt)
    {
    default:
      return;
    case 0:
      MessageListAdapter2.copyToClipboard(this.item.getShareUrl(), this.listener.adapter.context);
      // This copy sets pasteMode to 2, matching the image variant; text copies use 1.
      LeaveMessageActivity3.pasteMode = 2;
      return;
    case 1:
      this.listener.adapter.openFriendList(2, this.item.getShareUrl());
      return;
    case 2:
    }
    String str = this.item.getShareUrl();
    VideoSaveThread3 localVideoSaveThread3 = new VideoSaveThread3(this, str);
    localVideoSaveThread3.start();
    // The toast is shown as soon as the thread starts, not when the save completes.
    Toast.makeText(this.listener.adapter.context, "图片保存至" + Environment.getExternalStorageDirectory().toString() + "/DCIM/Camera/文件夹", 1000).show();
  }
}
