/*
 * Touch handler for the write-message activity that ignores every event and returns false, leaving
 * each touch to the view's own handling.
 */
package com.torvatix.android.centrer.activity;

import android.view.MotionEvent;
import android.view.View;

final class WriteMessageNoOpTouchListener implements View.OnTouchListener
{
	final WriteMessageactivity activity;

	WriteMessageNoOpTouchListener(
			WriteMessageactivity activity )
	{
		this.activity = activity;
	}

	public final boolean onTouch( View view, MotionEvent event )
	{
		return false;
	}
}
