/*
 * Timer task that, while the home activity is resumed, asks the activity's UI handler to move the
 * gallery one item forward, sending the target index and the gallery itself in a message with what
 * = 1.
 */
package com.torvatix.android.centrer.activity;

import android.os.Bundle;
import android.os.Message;

import com.torvatix.android.centrer.views.HomeGallery;

/**
 * 自动滚动图片的定时任务。
 * 
 */
final class GalleryAutoScrollTask extends java.util.TimerTask {
	final GameHomeActivity activity;
	// 画廊
	private HomeGallery gallery;
	// 画廊滚动的位置
	int position = 0;
	
	public GalleryAutoScrollTask(GameHomeActivity activity, HomeGallery gallery) {
		this.activity = activity;
		this.gallery = gallery;
	}

	@Override
	public final void run() {
		try {
			// Ticks while the activity is not resumed send nothing; when it is, selected item 3
			// yields pos 4.
			if (activity.resumed) {
				// 向后移动一个位置
				position = gallery.getSelectedItemPosition() + 1;
				Message message = new Message();
				Bundle data = new Bundle();
				data.putInt("pos", position);
				data.putSerializable("gallery", gallery);
				message.setData(data);
				message.what = 1;
				activity.uiHandler.sendMessage(message);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
