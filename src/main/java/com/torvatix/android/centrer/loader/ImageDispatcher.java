/*
 * Holds the pause state shared by every PendingLoad thread that enqueue starts; those threads wait
 * on lock while resumed is false. The handler is bound to the constructing thread, which needs a
 * Looper. resume sets both flags but wakes no waiter, whereas wakeWaiters sets only resumed and
 * notifies, so the woken loads then run only within the priority range.
 */
package com.torvatix.android.centrer.loader;

import android.content.Context;
import android.os.Handler;
import android.widget.ImageView;

public final class ImageDispatcher {
	Context context;
	Object lock = new Object();
	boolean resumed = true;
	boolean loadAllowed = true;
	int minPriority = 0;
	int maxPriority = 0;
	final Handler handler = new Handler();
	public ImageDispatcher(Context context) {
		super();
		this.context = context;
	}

	public final void resume() {
		resumed = true;
		loadAllowed = true;
	}

	public final void enqueue(int priority, ImageView iv, String url, ImageCallback callback, String mode) {
		PendingLoad load = new PendingLoad(this, url, iv, callback, mode, priority);
		new Thread(load).start();
	}

	public final void pause() {
		resumed = false;
		loadAllowed = false;
	}

	public final void wakeWaiters() {
		resumed = true;
		synchronized (lock) {
			lock.notifyAll();
		}
	}
	
	/**
	 * A pair with min greater than max is ignored, and the previous range stays.
	 */
	public final void setPriorityRange(int min, int max) {
		if (min <= max) {
			this.minPriority = min;
			this.maxPriority = max;
		}
	}
}
