/*
 * Runs the action picked from a file message's long-press menu. Position 0 copies the message's
 * remark to the clipboard, position 1 passes the remark to the adapter's friend list with mode 1,
 * and position 2 saves the share URL on a new thread.
 */
package com.torvatix.android.centrer.adapter;

import android.content.DialogInterface;
import android.os.Environment;
import android.widget.Toast;

import com.torvatix.android.centrer.activity.LeaveMessageActivity3;
import com.torvatix.android.centrer.model.ItemInfo2;

final class FileMessageMenuListener implements DialogInterface.OnClickListener
{
  private final ItemInfo2 message;
  final FileMessageLongClickListener owner;
  
  FileMessageMenuListener(FileMessageLongClickListener owner, ItemInfo2 p_messageinfo)
  {
      this.owner = owner;
    this.message = p_messageinfo;
  }
  
  
  @Override
  public void onClick(DialogInterface paramDialogInterface, int position)
  {
    // Positions follow the order of session_menu1. Any other index matches no case and does
    // nothing.
    switch (position)
    {
    case 0:
    	MessageAdapter.copyToClipboard(this.message.getRemark(), owner.chatAdapter.context);
     	   // pasteMode is a static on the activity, so this value stays set for whatever reads it
     	   // next.
     	   LeaveMessageActivity3.pasteMode=1;
    	   break;
    case 1:
    	this.owner.chatAdapter.openFriendList(1,this.message.getRemark());
    	
    	break;
	case 2:
		final String path = this.message.getShareUrl();
        
        Thread thread = new FileMessageSaveThread(this, path);
		
        thread.start();
		  
		// The toast shows as soon as the thread starts, before saveToGallery has run.
		Toast.makeText(this.owner.chatAdapter.context, "图片保存至"+Environment.getExternalStorageDirectory().toString()+"/DCIM/Camera/文件夹", 1000).show();

		break;
    }
  }
  
 
}
