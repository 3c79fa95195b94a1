/*
 * Touch handler that hides menuPanel on a finger-down event. It hides bottomPanel whenever that
 * panel is showing, for any touch action.
 */
package com.torvatix.android.centrer.activity;

import android.view.MotionEvent;
import android.view.View;

final class WriteMessagePanelTouchListener implements View.OnTouchListener
{
	final WriteMessageactivity activity;

	WriteMessagePanelTouchListener( WriteMessageactivity activity )
	{
		this.activity = activity;
	}

	public final boolean onTouch( View view, MotionEvent event )
	{
		if ( event.getAction() == 0 )
		{
			this.activity.menuPanel.setVisibility(View.GONE);
		}
		if ( this.activity.bottomPanel.isShown() )
		{
			this.activity.bottomPanel.setVisibility(View.GONE);
		}
		// Returns false, so the touch is not consumed.
		return false;
	}
}
