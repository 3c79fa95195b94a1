/*
 * Runnable that, while the owning dispatcher is resumed, decodes the placeholder drawable from the
 * dispatcher's context resources and passes it to the callback with the load's own mode.
 */
package com.torvatix.android.centrer.loader;

import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.torvatix.android.centrer.R;

/**
 * Posted when a load gives no bitmap: hands the placeholder image to the callback in its place.
 */
final class PlaceholderTask implements Runnable {
	final ImageDispatcher owner;
	private final ImageCallback callback;
	private final ImageView view;
	private final String mode;

	PlaceholderTask(ImageDispatcher owner, ImageCallback callback, ImageView view, String mode) {
		this.owner = owner;
		this.callback = callback;
		this.view = view;
		this.mode = mode;
	}

	@Override
	public final void run() {
		// Tested at run time, not at posting, so nothing reaches a view whose dispatcher has been
		// paused since the load ended.
		if (owner.resumed) {
			callback.setBitmap(view, BitmapFactory.decodeResource(owner.context.getResources(), R.drawable.zanwu), mode);
		}
	}
}
