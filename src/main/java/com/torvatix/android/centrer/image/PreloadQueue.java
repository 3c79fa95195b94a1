/*
 * enqueue collects URLs. flushPending submits a PreloadTask for each non-null URL to a ten-thread
 * pool and then empties the list.
 */
package com.torvatix.android.centrer.image;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class PreloadQueue
{
	private static ExecutorService executor;
	private static ArrayList pendingUrls;

	public static void flushPending()
	{
		// Needs an earlier enqueue to have created the list. Duplicates are not filtered, so a URL
		// queued twice is downloaded twice.
		synchronized(pendingUrls)
		{
			for(String url : (ArrayList<String>)pendingUrls)
			{
				if(url != null)
					executor.submit(new PreloadTask(url));
			}

			pendingUrls.clear();
		}
	}

	public static void enqueue(String url)
	{
		initialize();
		synchronized(pendingUrls)
		{
			pendingUrls.add(url);
		}
	}

	private static synchronized void initialize()
	{
		if(executor == null)
			executor = Executors.newFixedThreadPool(10);
		if(pendingUrls == null)
			pendingUrls = new ArrayList();
	}
}
