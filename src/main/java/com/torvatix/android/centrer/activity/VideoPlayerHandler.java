/*
 * Main-thread handler for the video player activity. Message 0 hides the loading layout and the
 * status text, message 1 cancels the activity's timer, and any other code does nothing.
 */
package com.torvatix.android.centrer.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class VideoPlayerHandler extends Handler {
	final BBVideoSPlayerActivityV3 activity;

	VideoPlayerHandler(BBVideoSPlayerActivityV3 activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
	    super.handleMessage(message);
	    switch (message.what) {
		case 0:
		    activity.loadingLayout.setVisibility(View.GONE);
		    activity.statusText.setVisibility(View.GONE);
		    return;
		case 1:
		    activity.timer.cancel();
		    return;
	    }
	}
}
