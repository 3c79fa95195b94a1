/*
 * When playback completes, stops the cache loader if one exists and deletes cache.mp4 under
 * CacheDirectory's cache path. It then finishes the player activity.
 */
package com.torvatix.android.centrer.activity;

import android.media.MediaPlayer;

import com.torvatix.android.centrer.video.CacheDirectory;

import java.io.File;

final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
	final BBVideoSPlayerActivityV3 activity;

	VideoCompletionListener(BBVideoSPlayerActivityV3 activity) {
		this.activity = activity;
	}

	@Override
	public final void onCompletion(MediaPlayer player) {
	    // The loader may be null, so the check keeps completion from failing when no loader was
	    // set up.
	    if(activity.videoCacheLoader != null) activity.videoCacheLoader.stop();
    	File cacheFile = new File(new StringBuilder(String.valueOf(CacheDirectory.getCachePath())).append("/cache.mp4").toString());
    	if (cacheFile.exists()) cacheFile.delete();
    	activity.finish();
	}

}
