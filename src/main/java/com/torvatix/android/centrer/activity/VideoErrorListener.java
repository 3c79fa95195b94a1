/*
 * Error listener for the video player that handles nothing. Returning false tells MediaPlayer the
 * error is unhandled, so the player's completion listener, if any, is then called.
 */
package com.torvatix.android.centrer.activity;

import android.media.MediaPlayer;

final class VideoErrorListener implements MediaPlayer.OnErrorListener {
	final BBVideoSPlayerActivityV3 activity;

	VideoErrorListener(BBVideoSPlayerActivityV3 activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onError(MediaPlayer mp, int what, int extra) {
		return false;
	}
}
