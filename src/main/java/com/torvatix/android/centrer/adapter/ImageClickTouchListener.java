/*
 * Tells a quick tap on a chat image apart from a press held for about a second. ACTION_DOWN sets
 * the shared static flag on ChatListAdapter and starts an ImagePressDelayRunnable. That runnable
 * posts message 1 to the adapter's progressHandler after a second if the flag is still set. An
 * ACTION_UP within that second clears the flag and opens the image gallery activity with the item
 * and click index.
 */
package com.torvatix.android.centrer.adapter;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.torvatix.android.centrer.activity.ImageViewGalleryActivity;
import com.torvatix.android.centrer.model.ItemInfo2;

final class ImageClickTouchListener implements View.OnTouchListener {

	ImageClickTouchListener(ChatListAdapter chatlistadapter, ItemInfo2 item,
			int clickindex, int position) {
		owner = chatlistadapter;
		this.item = item;
		this.clickindex = clickindex;
		this.position = position;
		this.time = 0L;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			time = System.currentTimeMillis();
			ChatListAdapter.autoPlayEnabled = true;
			(new Thread(
					new ImagePressDelayRunnable(
							this, position, v))).start();
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// Elapsed time is in whole seconds: a 999 ms press gives 0 and counts as a tap, while
			// a 1000 ms press gives 1 and does nothing here.
			long clicktime = (System.currentTimeMillis() - this.time) / 1000L;
			if (clicktime < 1L) {
				ChatListAdapter.autoPlayEnabled = false;
				Intent intent = new Intent();
				intent.setClass(owner.context,
						ImageViewGalleryActivity.class);
				intent.putExtra("entity", item);
				intent.putExtra("clickindex", clickindex);
				owner.context.startActivity(intent);
			}
		}
		// Returning true consumes every event, which keeps the ACTION_UP coming to this listener.
		return true;
	}

	ChatListAdapter owner;
	private final ItemInfo2 item;
	private final int clickindex, position;
	long time;

}
