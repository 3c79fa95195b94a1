/*
 * Touch handler that hides the menu and bottom panels on every touch event. It returns false so
 * the touched view still gets its own handling.
 */
package com.torvatix.android.centrer.activity;

import android.view.MotionEvent;
import android.view.View;

final class WriteMessageTouchHideListener implements View.OnTouchListener {
	
	final WriteMessageactivity writeMessageActivity;

    WriteMessageTouchHideListener(WriteMessageactivity writeMessageActivity) {
        this.writeMessageActivity = writeMessageActivity;
    }

    public boolean onTouch(View v, MotionEvent event) {
        writeMessageActivity.menuPanel.setVisibility(View.GONE);
        writeMessageActivity.bottomPanel.setVisibility(View.GONE);
        return false;
    }
}
