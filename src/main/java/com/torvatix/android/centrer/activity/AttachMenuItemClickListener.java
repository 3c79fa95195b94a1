/*
 * Handles taps in the attachment menu by list position: 0 switches the input area to keyboard mode
 * with the image area visible, 1 opens a system image picker, and 2 launches the camera to write
 * into a temporary JPEG. The picker uses request code 0 and the camera request code 1 with
 * startActivityForResult. Any other position does nothing.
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

final class AttachMenuItemClickListener implements AdapterView.OnItemClickListener {
	final CCTVNewsActivity activity;

	AttachMenuItemClickListener(CCTVNewsActivity paramCCTVNewsActivity) {
		activity = paramCCTVNewsActivity;
	}

	public void onItemClick(AdapterView<?> paramAdapterView, View paramView,
			int paramInt, long paramLong) {
		File localFile = null;
		switch (paramInt) {
		case 1:
			Intent localIntent3 = new Intent();
			localIntent3.setType("image/*");
			localIntent3.setAction("android.intent.action.GET_CONTENT");
			activity.startActivityForResult(localIntent3,
					0);
			break;
		case 0:
			activity.imageArea.setVisibility(View.VISIBLE);
			activity.hintText.setVisibility(View.GONE);
			activity.keyboardLayout.setVisibility(View.VISIBLE);
			activity.toggleImage
					.setImageResource(R.drawable.chatting_setmode_voice_btn);
			break;
		case 2:
			// The camera branch runs only when external storage is mounted; otherwise the tap does
			// nothing.
			if (Environment.getExternalStorageState().equals("mounted")) {
				String str = Environment.getExternalStorageDirectory()
						+ "/data/torvatix/imgCach";
				File localFile2 = new File(str);
				if (!localFile2.exists())
					localFile2.mkdirs();
				localFile = new File(str, "temp.jpg");
				// Deleting and recreating the file gives the camera an empty file instead of an
				// old capture. If the create fails, the error is only logged and the camera still
				// starts.
				localFile.delete();
				if (!localFile.exists()) {
					try {
						localFile.createNewFile();
					} catch (IOException localIOException) {
						localIOException.printStackTrace();
					}
				}
				Intent localIntent2 = new Intent("android.media.action.IMAGE_CAPTURE");
				localIntent2.putExtra("output", Uri.fromFile(localFile));
				activity.startActivityForResult(localIntent2,
						1);
			}
			break;
		}
	}
}
