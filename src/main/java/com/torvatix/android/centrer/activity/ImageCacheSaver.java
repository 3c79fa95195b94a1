/*
 * Background task that checks the image file held by the write-message activity, compresses it
 * into a cache file named after the given timestamp, and reports the result to the activity's
 * handler. A missing, absent or empty file sends message 1. Success sends message 0, whose data
 * carries the cache path under the key imagePath.
 */
package com.torvatix.android.centrer.activity;

import android.os.Bundle;
import android.os.Environment;
import android.os.Message;

import com.torvatix.android.centrer.util.ImageCompressor;

final class ImageCacheSaver implements Runnable
{
	final WriteMessageDialogClickListener host;
	private final long timestamp;

	ImageCacheSaver( WriteMessageDialogClickListener listener, long time )
	{
		this.host = listener;
		this.timestamp = time;
	}

	public final void run()
	{
		try
		{
			// Any of the three checks sends message 1 and stops before compressing; for example, a
			// file of length 0.
			if ( ( host.writeMessageActivity.imageFile == null )
					|| ( !host.writeMessageActivity.imageFile.exists() ) || ( host.writeMessageActivity.imageFile.length() <= 0L ) )
			{
				this.host.writeMessageActivity.handler.sendEmptyMessage( 1 );
				return;
			}
			ImageCompressor.compressImage( this.host.writeMessageActivity.imageFile, Environment
					.getExternalStorageDirectory() + "/data/torvatix/compresscache/" + this.timestamp + ".cache" );

			Message message = new Message();
			message.what = 0;
			
			Bundle b = new Bundle();  
			// The path is built the same way as the compression target, so the receiver gets the
			// file that was just written.
			b.putString("imagePath", Environment
					.getExternalStorageDirectory() + "/data/torvatix/compresscache/" + this.timestamp + ".cache");  
			message.setData(b);
			this.host.writeMessageActivity.handler.sendMessage( message );
		}
		catch ( Exception exp )
		{
			exp.printStackTrace();
		}
	}
}
