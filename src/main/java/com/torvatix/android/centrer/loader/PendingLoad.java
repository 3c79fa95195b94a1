/*
 * Thread body for one dispatcher request. It blocks on owner.lock if the dispatcher is paused,
 * then loads through BitmapCache.loadBitmap. To the owner's handler it posts DeliverRunnable when
 * a bitmap is returned, PlaceholderTask when the result is null, and ClearViewTask when an
 * exception is thrown.
 */
package com.torvatix.android.centrer.loader;

import android.graphics.Bitmap;
import android.widget.ImageView;

final class PendingLoad implements Runnable {
	final ImageDispatcher owner;
	@Override
	public final void run() {
		synchronized (owner.lock) {
			if (!owner.resumed) {
				try {
					// wait releases the lock until wakeWaiters calls notifyAll; resume does not
					// notify, so a waiting thread stays blocked after resume alone. The check is
					// made once, so after waking the thread goes on.
					owner.lock.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}

		// At most one of the blocks runs for one load, so the callback receives the bitmap at
		// most once.
		if (owner.resumed && owner.loadAllowed) {
			try {
				final Bitmap bitmap = BitmapCache.loadBitmap(url, mode);
				if (bitmap != null) {
					owner.handler.post(new DeliverRunnable(owner, callback, view, bitmap, mode));
				} else {
					owner.handler.post(new PlaceholderTask(owner, callback, view, mode));
				}
			} catch (Exception ex) {
				owner.handler.post(new ClearViewTask(owner, callback, view));
				ex.printStackTrace();
			}
		} else if (owner.resumed && (priority <= owner.maxPriority) && (priority >= owner.minPriority)) {
			try {
				Bitmap bitmap = BitmapCache.loadBitmap(url, mode);
				if (bitmap != null) {
					owner.handler.post(new DeliverRunnable(owner, callback, view, bitmap, mode));
				} else {
					owner.handler.post(new PlaceholderTask(owner, callback, view, mode));
				}
			} catch (Exception ex) {
				owner.handler.post(new ClearViewTask(owner, callback, view));
				ex.printStackTrace();
			}
		}
	}

	private final ImageCallback callback;
	private final ImageView view;
	private final String url;
	private final String mode;
	private final int priority;

	PendingLoad(ImageDispatcher owner, String url, ImageView view, ImageCallback callback, String mode, int priority) {
		this.owner = owner;
		this.url = url;
		this.view = view;
		this.callback = callback;
		this.mode = mode;
		this.priority = priority;
	}
}
