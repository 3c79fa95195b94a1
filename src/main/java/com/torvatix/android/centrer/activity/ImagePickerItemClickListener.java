/*
 * Handles taps on a three-entry picker in ActivityMultiRoom. Entry 0 switches the chat input back
 * to its text-mode widgets. Entry 1 opens the system content picker filtered to images. Entry 2
 * launches the camera, which writes to a fixed temporary file. Results from entries 1 and 2 return
 * through the activity's onActivityResult with request codes 0 and 3.
 */
package com.torvatix.android.centrer.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;

import com.torvatix.android.centrer.R;

import java.io.File;
import java.io.IOException;

final class ImagePickerItemClickListener implements
		AdapterView.OnItemClickListener {
	
	final ActivityMultiRoom activity;
	
	ImagePickerItemClickListener(ActivityMultiRoom multiRoom){
		this.activity = multiRoom;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int p, long id) {
		// Positions other than 0, 1 and 2 match no case and do nothing.
		switch(p){
		case 0:
			activity.statusText.setVisibility(View.VISIBLE);
			activity.inputContainer.setVisibility(View.GONE);
			activity.sendButtonTop.setVisibility(View.VISIBLE);
			activity.faceButton4.setImageResource(R.drawable.chatting_setmode_voice_btn);
			break;
		//本地选择相片
		case 1:
			Intent localIntent = new Intent();
			localIntent.setType("image/*"); // 设置文件类型
			localIntent.setAction(Intent.ACTION_GET_CONTENT);
			activity.startActivityForResult(localIntent, 0);
			break;
		//拍照
		case 2:
			String photoPath = null;
			File photoFile = null;
			//检查是否有存储卡
			boolean sdCardExsit = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED); 
			//有存储卡
			if (sdCardExsit) {
				// This line is reached only when external storage is mounted; otherwise the camera
				// entry sends no intent. The cache directory is created on first use.
				photoPath = Environment.getExternalStorageDirectory()+ "/data/torvatix/imgCach";
				photoFile = new File(photoPath);
				if(!photoFile.exists()){
					photoFile.mkdirs();
				}
				//定义File对象
				photoFile = new File(photoPath, "temp.jpg");
				//删除该文件
				photoFile.delete();
				// The old temp.jpg is deleted first so the camera gets a new empty file. If
				// creation fails, the stack trace is printed and the camera is still launched.
				if (!photoFile.exists()) {
					try {
						photoFile.createNewFile();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				//给定一个URI
				Intent photoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// EXTRA_OUTPUT makes the camera app save the full image to this file URI.
				photoIntent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(photoFile));
				activity.startActivityForResult(photoIntent, 3);
			}
			break;
		}
	}
}
