/*
 * A Callable run on LegacyImageLoader's pool that loads the bitmap for its tag URL and hands it to
 * the view's handler only if loading succeeded; the tag is its result.
 */
package com.torvatix.android.centrer.image;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.Callable;

final class LegacyLoadTask implements Callable
{
	private String tag;
	private Handler handler;
	
	public LegacyLoadTask(Handler handler, String tag)
	{
		this.tag = tag;
		this.handler = handler;
	}
	
	@Override
	public final Object call()
	{
		Message msg = new Message();
		msg.obj = LegacyImageLoader.loadBitmap(tag);
		if(msg.obj != null)
		   handler.sendMessage(msg);
		return tag;
	}
}
