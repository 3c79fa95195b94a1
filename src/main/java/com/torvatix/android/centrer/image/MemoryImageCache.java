/*
 * Two-tier bitmap cache. strongCache, a MemoryCache bound to this instance, holds bitmaps and is
 * locked for get and put. weakCache is static, so all instances share it; this class only reads,
 * removes or clears its WeakReference entries.
 */
package com.torvatix.android.centrer.image;

import android.graphics.Bitmap;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public final class MemoryImageCache {
	static final ConcurrentHashMap weakCache = new ConcurrentHashMap(5);
	private HashMap strongCache = new MemoryCache(this);

	public final Bitmap get(String key) {
		Bitmap bitmap = null;
		synchronized (strongCache) {
			bitmap = (Bitmap) strongCache.get(key);
			if (bitmap != null) {
				// Re-insert so the entry counts as most recently used
				strongCache.remove(key);
				strongCache.put(key, bitmap);
				return bitmap;
			}
		}

		// On a strong miss, a live weak entry is promoted into strongCache and dropped from
		// weakCache; a cleared reference is just removed.
		WeakReference reference = (WeakReference) weakCache.get(key);
		if (reference != null) {
			bitmap = (Bitmap) reference.get();
			if (bitmap != null) {
				synchronized (strongCache) {
					strongCache.put(key, bitmap);
				}
				weakCache.remove(key);
				return bitmap;
			}
			weakCache.remove(key);
		}

		return null;
	}

	public final void put(String key, Bitmap bitmap) {
		// A null bitmap is ignored, so get never returns a stored null.
		if (bitmap != null) {
			synchronized (strongCache) {
				strongCache.put(key, bitmap);
			}
		}
	}

	/**
	 * Recycles the bitmap in each tier; the weak entry stays mapped with a cleared reference,
	 * which the next get for that key removes.
	 */
	public final void remove(String key) {
		if (strongCache.containsKey(key)) {
			((Bitmap) strongCache.get(key)).recycle();
			strongCache.remove(key);
		}
		if (weakCache.containsKey(key)) {
			WeakReference reference = (WeakReference) weakCache.get(key);
			Bitmap bitmap = (Bitmap) reference.get();
			if (bitmap != null) {
				bitmap.recycle();
			}
			reference.clear();
		}
	}
}
