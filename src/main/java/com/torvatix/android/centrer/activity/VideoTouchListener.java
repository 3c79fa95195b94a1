/*
 * Shows and hides the player's control overlay on touch once playback has started. It consumes
 * every touch event, including those before playback.
 */
package com.torvatix.android.centrer.activity;

import android.view.MotionEvent;
import android.view.View;

final class VideoTouchListener implements View.OnTouchListener {
	final BBVideoSPlayerActivityV3 activity;

	VideoTouchListener(BBVideoSPlayerActivityV3 activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
	    if (!activity.playbackStarted) return true;
	    if (event.getAction() == MotionEvent.ACTION_DOWN) {
	    	// A press while rootLayout is showing makes it INVISIBLE, keeping its space, and hides
	    	// the controller. Otherwise the press removes any pending hideTask, posts showTask and
	    	// shows the controller.
	    	if (activity.rootLayout.isShown()) {
	    		activity.rootLayout.setVisibility(View.INVISIBLE/*4*/);
	    		activity.mediaController.hide();
	    		return true;
	    	}
	    	activity.loadingHandler.removeCallbacks(activity.hideTask);
	    	activity.loadingHandler.post(activity.showTask);
	    	activity.mediaController.show();
	    	return true;
	    }
	    // Releasing while the overlay shows schedules hideTask after 3000 ms. The removeCallbacks
	    // on a later press keeps one of these from firing after the overlay is reopened.
	    if (event.getAction() == MotionEvent.ACTION_UP && activity.rootLayout.isShown()) {
	    	activity.loadingHandler.postDelayed(activity.hideTask, 3000L);
	    }
	    return true;
	}

}
