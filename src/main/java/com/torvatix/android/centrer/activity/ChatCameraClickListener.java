/*
 * Starts the system camera with its output set to temp.jpg in the app's image cache on external
 * storage. It uses request code 1 and the same path as the attachment grid's camera item. Nothing
 * happens unless storage is mounted.
 */
package com.torvatix.android.centrer.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.IOException;

final class ChatCameraClickListener implements View.OnClickListener {
	final CCTVChatActivity activity;

	ChatCameraClickListener(CCTVChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent;
    	File file;
    	String dirPath;
    	if (Environment.getExternalStorageState().equals("mounted")) {
    	      dirPath = Environment.getExternalStorageDirectory() + "/data/torvatix/imgCach";
    	      file = new File((String)dirPath);
    	      if (!file.exists()) file.mkdirs();
    	      file = new File((String)dirPath, "temp.jpg");
    	      file.delete();
    	      // The old photo was just deleted, so this normally creates a new empty file. A
    	      // creation failure is only printed, and the intent is still sent.
    	      if (!file.exists()) try {
    	            file.createNewFile();
    	        } catch (IOException e) {
    	            e.printStackTrace();
    	        }
    	      intent = new Intent("android.media.action.IMAGE_CAPTURE");
    	      intent.putExtra("output", Uri.fromFile(file));
    	      activity.startActivityForResult(intent, 1);
    	    }
	}
}
