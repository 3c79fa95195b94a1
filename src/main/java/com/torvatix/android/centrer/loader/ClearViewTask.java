/*
 * Runnable posted to the dispatcher's handler that asks the callback to clear the image view, but
 * only while the owning dispatcher is still resumed.
 */
package com.torvatix.android.centrer.loader;

import android.widget.ImageView;

/**
 * Posted when a load throws: lets the callback reset the view.
 */
final class ClearViewTask implements Runnable {
	final ImageDispatcher owner;
	private final ImageCallback callback;
	private final ImageView view;

	ClearViewTask(ImageDispatcher owner, ImageCallback callback, ImageView view) {
		this.owner = owner;
		this.callback = callback;
		this.view = view;
	}

	@Override
	public final void run() {
		// Checked when the task runs rather than when it was posted, so a dispatcher paused in
		// between drops the update.
		if (owner.resumed) {
			callback.clearView(view);
		}
	}
}
