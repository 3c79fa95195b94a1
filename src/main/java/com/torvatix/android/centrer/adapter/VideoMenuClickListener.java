/*
 * Acts on the entry picked in a video row's options dialog. Index 0 opens a delete confirmation
 * backed by VideoDeleteConfirmListener and VideoDeleteCancelListener, 1 copies, 2 forwards and 3
 * saves on a VideoSaveThread. Copying and forwarding use the item's remark, while saving uses its
 * share URL.
 */
package com.torvatix.android.centrer.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.activity.LeaveMessageActivity3;
import com.torvatix.android.centrer.model.ItemInfo2;

final class VideoMenuClickListener implements DialogInterface.OnClickListener {
   final VideoLongClickListener longClickListener;
   private final ItemInfo2 item;
   private final View view;
   private final int position;

   VideoMenuClickListener(VideoLongClickListener longClickListener, ItemInfo2 item, View view, int position) {
      this.longClickListener = longClickListener;
      this.item = item;
      this.view = view;
      this.position = position;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      // which indexes select_dialog_items_2, the same array image and media rows use; indices
      // above 3 reach the empty default.
      switch(which) {
      case 0:
         (new AlertDialog.Builder(this.longClickListener.adapter.context)).setMessage(R.string.dialog_confirm_delete).setPositiveButton("确定", new VideoDeleteConfirmListener(this, this.item, this.view, this.position)).setNegativeButton("取消", new VideoDeleteCancelListener(this)).show();
         return;
      case 1:
         // getRemark, not getShareUrl, is what gets copied and forwarded for video.
         MessageAdapter.copyToClipboard(this.item.getRemark(), this.longClickListener.adapter.context);
         LeaveMessageActivity3.pasteMode = 1;
         return;
      case 2:
         this.longClickListener.adapter.openFriendList(1, this.item.getRemark());
         return;
      case 3:
         // The save gets the share URL, so the saved source differs from what entries 1 and 2
         // send.
         String url = this.item.getShareUrl();
         (new VideoSaveThread(this, url)).start();
         // Shown right after start(), before the save thread has finished.
         Toast.makeText(this.longClickListener.adapter.context, "图片保存至" + Environment.getExternalStorageDirectory().toString() + "/" + "DCIM/Camera/" + "文件夹", 1000).show();
         return;
      default:
      }
   }
}
