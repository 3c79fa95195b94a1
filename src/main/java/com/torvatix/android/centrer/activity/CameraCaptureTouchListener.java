/*
 * Handles touches on the popup's camera button. Touch down shows the pressed background. Touch up
 * restores it, closes the popup and, only while external storage is mounted, starts a camera
 * capture that writes into a fixed temp.jpg in an image cache folder on external storage. The
 * result comes back to the activity under request code 1.
 */
package com.torvatix.android.centrer.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;

import com.torvatix.android.centrer.R;

import java.io.File;
import java.io.IOException;

final class CameraCaptureTouchListener implements View.OnTouchListener {

	final CCTVChatActivity activity;

	CameraCaptureTouchListener(CCTVChatActivity activity) {
		this.activity = activity;
	}

	public final boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			activity.popupCameraButton
					.setBackgroundResource(R.drawable.lyt_ccc_popup_item_pressed);
		}
		if (MotionEvent.ACTION_UP == event.getAction()) {
			activity.popupCameraButton
					.setBackgroundResource(R.drawable.lyt_ccc_popup_item_bg);
			CCTVChatActivity.dismissPopup(activity);
			if (Environment.getExternalStorageState().equals("mounted")) {
				String imgCach = Environment.getExternalStorageDirectory()
						+ "/data/torvatix/imgCach";
				File fTemp = new File(imgCach);
				if (!fTemp.exists()) {
					// mkdirs also creates any missing parent folders.
					fTemp.mkdirs();
				}
				File tmpFile = new File(imgCach, "temp.jpg");
				// Any earlier temp.jpg is deleted and an empty one is created, so each capture
				// starts from a fresh file; a failed create is only printed.
				tmpFile.delete();
				if (!tmpFile.exists())
					try {
						tmpFile.createNewFile();
					} catch (IOException e) {
						e.printStackTrace();
					}
				Intent cmIntent = new Intent(
						"android.media.action.IMAGE_CAPTURE");
				Uri imageUri = Uri.fromFile(tmpFile);
				cmIntent.putExtra("output", imageUri);
				activity.startActivityForResult(cmIntent, 1);
			}
		}
		return false;
	}
}
