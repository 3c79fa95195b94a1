/*
 * Downloads its URL on the preload pool without checking any cache first, and stores a successful
 * result in the file cache so later loads can find it on disk; it returns the URL.
 */
package com.torvatix.android.centrer.image;

import android.graphics.Bitmap;
import android.os.Message;

import java.util.concurrent.Callable;

final class PreloadTask implements Callable
{
	private String url;

	public PreloadTask(String url)
	{
		this.url = url;
	}

	@Override
	public final Object call()
	{
		Message msg = new Message();
		String url = this.url;
		FileImageCache cache = new FileImageCache();
		Bitmap bitmap = BitmapUtil.download(url);
		if(bitmap != null)
			cache.put(bitmap, url);
		msg.obj = bitmap;
		return this.url;
	}
}
