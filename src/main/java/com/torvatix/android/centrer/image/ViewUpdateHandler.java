/*
 * Applies a bitmap delivered by LoadTask to the view it was built for, running on the thread whose
 * Looper the handler is bound to.
 */
package com.torvatix.android.centrer.image;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.torvatix.android.centrer.util.ContextTask;
import com.torvatix.android.centrer.util.ThreadPools;

final class ViewUpdateHandler extends Handler
{
	String tag;
	ImageView view;
	
	public ViewUpdateHandler(String tag, ImageView view)
	{
		this.tag = tag;
		this.view = view;
	}
	
	@Override
	public final void handleMessage(Message msg)
	{
	    // The tag check skips the update if the view has been re-tagged with another URL since the
	    // load was queued, so a reused view does not show a stale image.
	    if(view.getTag().equals(tag) && msg.obj != null)
	    {
	    	Bitmap bmp = (Bitmap)msg.obj;
	    	// Display and stats settings are read at delivery time, so they reflect the latest
	    	// ImageLoader.display call, not the one that parked this view.
	    	if(ImageLoader.displayMode == 0)
	    		view.setImageBitmap(bmp);
	    	else if(ImageLoader.displayMode == 1)
	    		view.setBackgroundDrawable(new BitmapDrawable(bmp));
	    	if(ImageLoader.statsMode == 1)
	    	{
	    		ThreadPools.execute(new ContextTask(tag, ImageLoader.context));
	    	}
	    }
	}
}
