/*
 * Tells a short tap on a message image from a long press by timing the touch. Touch-down records
 * the time, sets the shared static autoPlay flag and starts an ImageLongPressRunnable. A touch-up
 * under one second clears that flag, so the runnable posts nothing. It then either opens
 * ImageViewGalleryActivity directly or first shows a dialog whose buttons are handled by
 * EnableDownloadListener and OpenGalleryListener.
 */
package com.torvatix.android.centrer.adapter;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.View;

import com.torvatix.android.centrer.activity.ImageViewGalleryActivity;
import com.torvatix.android.centrer.model.ItemInfo2;
import com.torvatix.android.centrer.util.NetworkUtil;

final class ImageTouchListener implements View.OnTouchListener {
	final MessageAdapter owner;
	
	private final ItemInfo2 message;
	private final int position;
	private final int imageIndex;
	long pressTime;
	
	ImageTouchListener(MessageAdapter owner, ItemInfo2 message,
			int position, int imageIndex) {
		this.owner = owner;
		this.message = message;
		this.position = position;
		this.imageIndex = imageIndex;
		this.pressTime = 0;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			pressTime = System.currentTimeMillis();
			MessageAdapter.autoPlay = true;
			new Thread(new ImageLongPressRunnable(this, imageIndex, view))
					.start();
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			long currentTime = System.currentTimeMillis();
			// Integer division truncates: a 999 ms press gives 0 and counts as a tap, while a 1000
			// ms press gives 1 and leaves the flag set for the long-press runnable.
			long seconds = (currentTime - pressTime) / 1000;
			if (seconds < 1) {
				MessageAdapter.autoPlay = false;
				// The dialog appears only when the "downloadbigimage" preference is true, which is
				// also the default when it is unset, and NetworkUtil reports type 1; otherwise the
				// gallery opens at once.
				if (owner.prefs.getBoolean("downloadbigimage", true)
						&& NetworkUtil.getNetworkType(owner.context) == 1) {
					// The dialog's answer is written through this editor to the
					// "torvatix.downloadbigimage" preferences file.
					final SharedPreferences.Editor editor = owner.context
							.getSharedPreferences("torvatix.downloadbigimage", 0)
							.edit();
					final AlertDialog alertDialog = new AlertDialog.Builder(
							owner.context).setTitle("开启移动数据下载")
							.setMessage("要开启移动数据下载大图吗？")
							.setPositiveButton("不下载",
									new EnableDownloadListener(this, editor))
							.setNegativeButton(
									"下载",
									new OpenGalleryListener(this, message,
											position, editor)).create();
					alertDialog.show();
				} else {
					Intent itent = new Intent();
					itent.setClass(owner.context, ImageViewGalleryActivity.class);
					itent.putExtra("entity", message);
					itent.putExtra("clickindex", position);
					owner.context.startActivity(itent);
				}
			}
		}
		// Returning true consumes ACTION_DOWN, so the view keeps receiving the events that follow,
		// up to ACTION_UP.
		return true;
	}

}
