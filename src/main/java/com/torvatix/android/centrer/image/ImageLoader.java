/*
 * Resolves image URLs to bitmaps through a memory cache, a file cache and a download, and binds
 * them to ImageView objects. On a memory hit, display paints the view at once. On a miss it only
 * parks the view in pendingViews, and nothing loads until refreshPending submits a LoadTask for
 * each parked view to the ten-thread pool. LoadTask calls loadBitmap off the UI thread and posts
 * the result to a ViewUpdateHandler. That handler reads displayMode, statsMode and context from
 * the static fields here, so the values from the latest display call apply to every view.
 */
package com.torvatix.android.centrer.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.torvatix.android.centrer.util.ContextTask;
import com.torvatix.android.centrer.util.ThreadPools;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ImageLoader
{
	static int displayMode;
	static Context context;
	static int statsMode;
	private static int placeholderResId;
	private static ExecutorService executor;
	private static FileImageCache fileCache;
	private static MemoryImageCache memoryCache;
	private static Map pendingViews;

	public static Bitmap loadBitmap(String url)
	{
		Bitmap bitmap;
		// Setup is keyed on memoryCache, and initialize replaces all four shared objects, so it
		// must only run while memoryCache is still null.
		if(memoryCache == null)
			initialize();
		bitmap = memoryCache.get(url);
		if(bitmap == null)
		{
			// A file hit is copied into memory, and a download is written to both caches. If the
			// download fails and display was given a placeholder id other than -1, the placeholder
			// is decoded but not cached, so the next call goes to the network again.
			bitmap = FileImageCache.get(url);
			if(bitmap == null)
			{
				bitmap = BitmapUtil.download(url);
				if(bitmap != null)
				{
					memoryCache.put(url, bitmap);
					fileCache.put(bitmap, url);
				} else
				if(placeholderResId != -1)
					bitmap = BitmapFactory.decodeResource(context.getResources(), placeholderResId);
			} else
			{
				memoryCache.put(url, bitmap);
			}
		}
		return bitmap;
	}

	public static void refreshPending()
	{
		// pendingViews exists only after display or loadBitmap has run initialize.
		synchronized(pendingViews)
		{
			// Each view's tag is taken as its URL and must be a String; views without a tag are
			// dropped by the clear below and never loaded.
			for(ImageView imageview : (Collection<ImageView>)pendingViews.values())
			{
				if(imageview != null && imageview.getTag() != null)
				{
					String tag = (String)imageview.getTag();
					// The handler is created on the calling thread, so this must run on a thread
					// with a Looper, normally the UI thread, which is where the views are then
					// updated.
					executor.submit(new LoadTask(new ViewUpdateHandler(tag, imageview), tag));
				}
			}

			pendingViews.clear();
		}
	}

	public static void display(String url, ImageView imageView, int displayMode, Context context, int statsMode, int placeholderResId)
	{
		Bitmap bitmap;
		ImageLoader.placeholderResId = placeholderResId;
		ImageLoader.displayMode = displayMode;
		if(memoryCache == null)
			initialize();
		ImageLoader.context = context;
		ImageLoader.statsMode = statsMode;
		bitmap = memoryCache.get(url);
		if(bitmap != null)
		{
			if(ImageLoader.displayMode == 0)
				imageView.setImageBitmap(bitmap);
			else
			if(ImageLoader.displayMode == 1)
				imageView.setBackgroundDrawable(new BitmapDrawable(bitmap));
			if(ImageLoader.statsMode == 1)
			{
				ThreadPools.execute(new ContextTask(url, ImageLoader.context));
			}
			return;
		}
		else
		{
			synchronized(pendingViews)
			{
				// The key comes from the view's hash, so parking the same view again replaces its
				// earlier entry instead of loading it twice.
				pendingViews.put(Integer.toString(imageView.hashCode()), imageView);
			}
		}
	}

	/**
	 * Needs memoryCache to have been set up by an earlier display or loadBitmap call.
	 */
	public static void removeFromMemory(String url)
	{
		memoryCache.remove(url);
	}

	private static synchronized void initialize()
	{
		executor = Executors.newFixedThreadPool(10);
		memoryCache = new MemoryImageCache();
		fileCache = new FileImageCache();
		pendingViews = new HashMap();
	}

}
