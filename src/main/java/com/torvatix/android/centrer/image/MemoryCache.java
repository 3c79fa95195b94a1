/*
 * An access-ordered map from URL to bitmap that MemoryImageCache uses as its strong tier, holding
 * at most 10 entries.
 */
package com.torvatix.android.centrer.image;

import android.graphics.Bitmap;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.Map;

final class MemoryCache extends LinkedHashMap
{
	final MemoryImageCache imageCache;

	MemoryCache(MemoryImageCache imagecache)
	{
		super(5, 0.75F, true);
		imageCache = imagecache;
	}

	// Entries evicted beyond 10 are kept as weak references in the secondary cache
	@Override
	protected final boolean removeEldestEntry(Map.Entry entry)
	{
	    boolean flag = false;
	    // This runs after each put. For example, the 11th distinct URL brings size to 11, so the
	    // least recently accessed entry is moved out and 10 remain.
	    if(size() > 10)
	    {
	    	MemoryImageCache.weakCache.put((String)entry.getKey(), new WeakReference((Bitmap)entry.getValue()));
	    	flag = true;
	    }
	    return flag;
	}
}
