/*
 * A Callable run on ImageLoader's pool that loads the tag URL through the memory, file and network
 * tiers and posts the bitmap to the view's handler, skipping the post on failure; it returns the
 * tag.
 */
package com.torvatix.android.centrer.image;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.Callable;

final class LoadTask implements Callable
{
	private String tag;
	private Handler handler;

	public LoadTask(Handler handler, String tag)
	{
		this.tag = tag;
		this.handler = handler;
	}

	@Override
	public final Object call()
	{
	    Message msg = new Message();
	    msg.obj = ImageLoader.loadBitmap(tag);
	    if(msg.obj != null)
	       handler.sendMessage(msg);
	    return tag;
	}

}
