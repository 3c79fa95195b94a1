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
	    // Touches are always consumed, even while controls are disabled.
	    if (!activity.controlsEnabled) return true;
	    if (event.getAction() == MotionEvent.ACTION_DOWN) {
	    	if (activity.controlBar.isShown()) {
	    		activity.controlBar.setVisibility(View.INVISIBLE/*4*/);
	    		activity.mediaController.hide();
	    		return true;
	    	}
	    	// Cancel any pending auto-hide first, so an earlier timer cannot hide the bar just
	    	// shown.
	    	activity.handler.removeCallbacks(activity.hideRunnable);
	    	activity.handler.post(activity.showRunnable);
	    	activity.mediaController.show();
	    	return true;
	    }
	    // A release while the bar is shown hides it after 3000 ms.
	    if (event.getAction() == MotionEvent.ACTION_UP && activity.controlBar.isShown()) {
	    	activity.handler.postDelayed(activity.hideRunnable, 3000L);
	    }
	    return true;
	}

}
