/*
 * An older loader with no memory tier: bitmaps come from the file cache or from a download. The
 * views parked by display are loaded when refreshPending submits a LegacyLoadTask for each one.
 * loadAsync is a separate, blocking path that fills a PhotoItem and signals the Handler given to
 * setHandler with a message code chosen by type. The executor and the pending map are created once
 * and kept, but fileCache is rebuilt on each display and each loadAsync call.
 */
package com.torvatix.android.centrer.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.widget.ImageView;

import com.torvatix.android.centrer.model.PhotoItem;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class LegacyImageLoader
{
	static int displayMode;
	static Context context;
	static int statsMode;
	private static ExecutorService executor;
	private static Handler handler;
	private static FileImageCache fileCache;
	private static Map pendingViews;
	
	public static Bitmap loadBitmap(String url)
	{
		Bitmap bitmap;
		// initialize also creates the executor and the pending map if they are missing.
		if(fileCache == null)
			initialize();
		bitmap = FileImageCache.get(url);
		if(bitmap == null)
		{
			bitmap = BitmapUtil.download(url);
			if(bitmap != null)
				fileCache.put(bitmap, url);
		}
		return bitmap;
	}

	public static void refreshPending()
	{
		// pendingViews exists only after display or loadBitmap has run initialize.
		synchronized(pendingViews)
		{
			for(ImageView imageview : (Collection<ImageView>)pendingViews.values())
			{
				// The tag is used as the URL and must be a String; views without a tag are cleared
				// from the map without a load.
				if(imageview != null && imageview.getTag() != null)
				{
					String tag = (String)imageview.getTag();
					executor.submit(new LegacyLoadTask(new LegacyViewUpdateHandler(tag, imageview), tag));
				}
			}
			pendingViews.clear();
		}
	}

	public static void setHandler(Handler handler)
	{
		LegacyImageLoader.handler = handler;
	}

	public static void display(ImageView imageView, int displayMode, Context context, int statsMode)
	{
		LegacyImageLoader.displayMode = displayMode;
		// This runs on every display call, building a fresh FileImageCache each time while keeping
		// the pool and the parked views.
		initialize();
		LegacyImageLoader.context = context;
		LegacyImageLoader.statsMode = statsMode;
		synchronized(pendingViews)
		{
			// The key comes from the view's hash, so parking the same view again replaces its
			// earlier entry.
			pendingViews.put(Integer.toString(imageView.hashCode()), imageView);
		}
	}

	public static boolean loadAsync(String imageUrl, PhotoItem item, int type)
	{
		// This blocks on disk and network, so call it off the UI thread, and call setHandler first
		// if type is 1, 2 or 3.
		fileCache = new FileImageCache();
		Bitmap bitmap = FileImageCache.get(imageUrl);
		if(bitmap == null)
		{
			bitmap = BitmapUtil.download(imageUrl);
			if(bitmap != null)
				fileCache.put(bitmap, imageUrl);
		}
		if(bitmap != null)
		{
			item.setBitmap(bitmap);
			// For example, type 2 with a loaded bitmap sends message 10. Any other type only
			// stores the bitmap, a failed load sends nothing, and false is returned in every case.
			switch(type)
			{
			default:
				break;
			case 1:
				handler.sendEmptyMessage(3);
				break;
			case 2:
				handler.sendEmptyMessage(10);
				break;
			case 3:
				handler.sendEmptyMessage(11);
				break;
			}
		}
		return false;
	}

	private static synchronized void initialize()
	{
		if(executor == null)
			executor = Executors.newFixedThreadPool(10);
		fileCache = new FileImageCache();
		if(pendingViews == null)
			pendingViews = new HashMap();
	}

}
