/*
 * Handles taps on the chat's attachment grid by item position. Position 0 shows the tools layout
 * and the keyboard input row, position 1 opens the system content picker for images, and position
 * 2 starts the camera. The picker uses request code 0 and the camera request code 1, so the
 * activity's result handling tells them apart by that code.
 */
package com.torvatix.android.centrer.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;

import com.torvatix.android.centrer.R;

import java.io.File;
import java.io.IOException;

final class ChatAttachItemClickListener implements AdapterView.OnItemClickListener {
	final CCTVChatActivity activity;

	ChatAttachItemClickListener(CCTVChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int which, long id) {
		Intent i;
		File file;
		String dirPath;
		// Positions other than 0 to 2 fall through the switch and do nothing.
		switch(which){
		case 0:
			activity.toolsLayout.setVisibility(View.VISIBLE);
    		activity.pressToTalkText.setVisibility(View.GONE);
    		activity.keyboardLayout.setVisibility(View.VISIBLE);
    		activity.voiceToggleImage.setImageResource(R.drawable.chatting_setmode_voice_btn);
    		break;
		case 1:
			i = new Intent();
    		i.setType("image/*");
    		i.setAction("android.intent.action.GET_CONTENT");
    		activity.startActivityForResult(i, 0);
    		break;
		case 2:
			// The capture is skipped without feedback unless external storage reports the
			// MEDIA_MOUNTED state.
			if (Environment.getExternalStorageState().equals("mounted")) {
    			dirPath = new StringBuilder( Environment.getExternalStorageDirectory() +"/data/torvatix/imgCach").toString();
    			file = new File(dirPath);
    			if (!file.exists()) file.mkdirs();
    			file = new File(dirPath, "temp.jpg");
    			// Any earlier temp.jpg is deleted first, so each capture writes into a fresh empty
    			// file. Every photo reuses this one path.
    			file.delete();
    			if (!file.exists()) {
    				try {
    					// A failure to create the file is only printed, and the camera intent is
    					// still sent with the file's URI.
    					file.createNewFile();
    				} catch (IOException e1) {
    					e1.printStackTrace();
    				}
    			}
    			i = new Intent("android.media.action.IMAGE_CAPTURE");
    			i.putExtra("output", Uri.fromFile(file));
    			activity.startActivityForResult(i, 1);
    		}
			break;
		}
	}
}
