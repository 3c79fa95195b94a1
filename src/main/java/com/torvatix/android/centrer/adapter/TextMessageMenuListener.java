/*
 * Carries out a text message's long-press menu choice, always on its share URL. Position 0 copies
 * it, position 1 sends it to the adapter's friend list with mode 2, and position 2 hands it to
 * saveToGallery on a new thread.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;
import android.os.Environment;
import android.widget.Toast;

import com.torvatix.android.centrer.activity.LeaveMessageActivity3;
import com.torvatix.android.centrer.model.ItemInfo2;

final class TextMessageMenuListener  implements DialogInterface.OnClickListener
{
  private final ItemInfo2 message;
  final TextMessageLongClickListener owner;
  
  TextMessageMenuListener(TextMessageLongClickListener owner, ItemInfo2 message)
  {
      this.owner = owner;
    this.message = message;
  }
  
  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // Positions mirror session_menu1, and any index other than 0, 1 or 2 is ignored.
    switch (paramInt) {
    case 0:
    	MessageAdapter.copyToClipboard(this.message.getShareUrl(), owner.chatAdapter.context);
 	   // pasteMode is a static on the activity and keeps this value for later readers.
 	   LeaveMessageActivity3.pasteMode=2;
	   break;
    case 1:
        this.owner.chatAdapter.openFriendList(2,this.message.getShareUrl());
	   break;
    case 2:
      final String path = this.message.getShareUrl();
      
      Thread thread = new TextMessageSaveThread(this, path);	   
      thread.start();
      
      // The toast is shown immediately, without waiting for the thread.
      Toast.makeText(this.owner.chatAdapter.context, "图片保存至"+Environment.getExternalStorageDirectory().toString()+"/DCIM/Camera/文件夹", 1000).show();

      break;

    }
  }
}
