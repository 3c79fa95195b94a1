/*
 * Runs on the dispatcher's Handler thread and hands a loaded bitmap, its view and its mode to the
 * callback. It drops the delivery if the dispatcher was paused after the load finished.
 */
package com.torvatix.android.centrer.loader;

import android.graphics.Bitmap;
import android.widget.ImageView;

final class DeliverRunnable implements Runnable {

	final ImageDispatcher owner;
	@Override
	public final void run() {
		if (owner.resumed) {
			callback.setBitmap(view, bitmap, mode);
		}
	}

	private final ImageCallback callback;
	private final Bitmap bitmap;
	private final ImageView view;
	private final String mode;

	DeliverRunnable(ImageDispatcher owner, ImageCallback callback, ImageView view, Bitmap bitmap, String mode) {
		this.owner = owner;
		this.callback = callback;
		this.view = view;
		this.bitmap = bitmap;
		this.mode = mode;
	}
}
