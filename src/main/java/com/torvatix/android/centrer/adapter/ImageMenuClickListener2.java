/*
 * Acts on the entry picked in an image row's options dialog, reading the item's share URL for
 * copying, forwarding and saving. Deletion is two-step: this class only opens a confirmation whose
 * positive button runs ImageDeleteConfirmListener2, while the negative button's
 * ImageDeleteCancelListener2 does nothing.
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

final class ImageMenuClickListener2 implements DialogInterface.OnClickListener {
   /**
    * Gives the adapter whose context backs the dialogs and the toast.
    */
   final ImageLongClickListener3 longClickListener;
   private final ItemInfo2 item;
   private final View view;
   private final int position;

   ImageMenuClickListener2(ImageLongClickListener3 longClickListener, ItemInfo2 item, View view, int position) {
      this.longClickListener = longClickListener;
      this.item = item;
      this.view = view;
      this.position = position;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      // Index of the picked entry: 0 deletes after confirm, 1 passes the share URL to copyToClipboard,
      // 2 forwards it and 3 saves it on a background thread.
      switch(which) {
      case 0:
         (new AlertDialog.Builder(this.longClickListener.adapter.context)).setMessage(R.string.dialog_confirm_delete).setPositiveButton("确定", new ImageDeleteConfirmListener2(this, this.item, this.view, this.position)).setNegativeButton("取消", new ImageDeleteCancelListener2(this)).show();
         return;
      case 1:
         MessageAdapter.copyToClipboard(this.item.getShareUrl(), this.longClickListener.adapter.context);
         // Set after copyToClipboard. Image and media entries use paste mode 2; file, text and video
         // entries use 1.
         LeaveMessageActivity3.pasteMode = 2;
         return;
      case 2:
         // Forward type 2 is used here and by media rows; file and text rows pass 1.
         this.longClickListener.adapter.openFriendList(2, this.item.getShareUrl());
         return;
      case 3:
         // The URL is read on the UI thread; only the saveToGallery call runs on the new thread.
         String url = this.item.getShareUrl();
         (new ImageSaveThread(this, url)).start();
         // Shown right after start(), so it appears before the save thread has finished. The
         // folder named is the external storage root plus DCIM/Camera/.
         Toast.makeText(this.longClickListener.adapter.context, "图片保存至" + Environment.getExternalStorageDirectory().toString() + "/" + "DCIM/Camera/" + "文件夹", 1000).show();
         return;
      default:
      }
   }
}
