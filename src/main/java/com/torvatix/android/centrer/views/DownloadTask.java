/*
 * Loads one image path through ImageLoader, then posts a message to the host's loadHandler so the
 * GuaJiang update runs on that handler's thread. Mode 1 sends what 0 and any other mode sends what
 * 1, each under its own bundle key, which must match the key DownloadHandler reads for that code.
 */
package com.torvatix.android.centrer.views;

import android.os.Bundle;
import android.os.Message;

import com.torvatix.android.centrer.image.ImageLoader;

final class DownloadTask
implements Runnable
{
	private final String path;
	private final int mode;
	final GuaJiang host;

	DownloadTask(GuaJiang g , String p , int m )
	{
		this.host = g;
		this.path = p;
		this.mode = m;
	}

	public final void run()
	{
		try
		{
			ImageLoader.loadBitmap(path );
			Message localMessage;
			if (this.mode == 1)
			{
				localMessage = this.host.loadHandler.obtainMessage();
				localMessage.what = 0;
				Bundle localBundle2 = new Bundle();
				localBundle2.putString("DOWNLOAD_IMAGE_SU", path);
				localMessage.setData(localBundle2);
				this.host.loadHandler.sendMessage(localMessage);
				return;
			}
			localMessage = this.host.loadHandler.obtainMessage();
			localMessage.what = 1;
			Bundle localBundle1 = new Bundle();
			localBundle1.putString("DOWNLOAD_IMAGE_SU_BG", path);
			localMessage.setData(localBundle1);
			this.host.loadHandler.sendMessage(localMessage);
			return;
		}
		catch (Exception localException)
		{
			// If loading throws, no message is sent and the host gets no follow-up call for this
			// path.
			localException.printStackTrace();
		}
	}
}
