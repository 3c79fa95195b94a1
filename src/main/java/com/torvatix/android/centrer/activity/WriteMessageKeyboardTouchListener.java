/*
 * Touch handler that, on a finger-down event, hides the soft keyboard of messageInput's window and
 * closes menuPanel if it is showing.
 */
package com.torvatix.android.centrer.activity;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class WriteMessageKeyboardTouchListener implements View.OnTouchListener
{
	final WriteMessageactivity activity;

	WriteMessageKeyboardTouchListener( WriteMessageactivity activity )
	{
		this.activity = activity;
	}

	public final boolean onTouch( View view, MotionEvent event )
	{
		// Action 0 is ACTION_DOWN; "input_method" names the input method service, and flag 2 is
		// HIDE_NOT_ALWAYS.
		if ( event.getAction() == 0 )
		{
			( (InputMethodManager) this.activity.getSystemService( "input_method" ) )
					.hideSoftInputFromWindow( this.activity.messageInput.getWindowToken(), 2 );
			if ( this.activity.menuPanel.isShown() )
			{
				this.activity.menuPanel.setVisibility(View.GONE);
				return false;
			}
		}
		// Every path returns false, so the touch still reaches the view.
		return false;
	}
}
