/*
 * Runs the chosen long-press menu action for an image message, always on its share URL. Position 0
 * copies it to the clipboard, position 1 forwards it to the adapter's friend list with mode 2, and
 * position 2 saves it on a new thread.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;
import android.os.Environment;
import android.widget.Toast;

import com.torvatix.android.centrer.activity.LeaveMessageActivity3;
import com.torvatix.android.centrer.model.ItemInfo2;

final class ImageMessageMenuListener implements DialogInterface.OnClickListener
{
  private final ItemInfo2 msg;
  final ImageMessageLongClickListener owner;
  
  ImageMessageMenuListener(ImageMessageLongClickListener owner, ItemInfo2 message)
  {
      this.owner = owner;
    this.msg = message;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // Indexes follow session_menu1, and an index outside 0 to 2 does nothing.
    switch (paramInt) {
    case 0:
    	MessageAdapter.copyToClipboard(this.msg.getShareUrl(), owner.chatAdapter.context);
 	   // pasteMode is a static on the activity, so this value persists until something else sets
 	   // it.
 	   LeaveMessageActivity3.pasteMode=2;
	   break;
    case 1:
        this.owner.chatAdapter.openFriendList(2,this.msg.getShareUrl());
	   break;
    case 2:
      final String path = this.msg.getShareUrl();
      
      Thread thread = new ImageMessageSaveThread(this, path);	   
      thread.start();
      
      // The toast appears right after the thread starts, not once the save completes.
      Toast.makeText(this.owner.chatAdapter.context, "图片保存至"+Environment.getExternalStorageDirectory().toString()+"/DCIM/Camera/文件夹", 1000).show();

      break;

    }
  }
}
