/*
 * Touch handler for the popup's right button. On press the button turns blue; on release it takes
 * the disabled style and closes the popup. It launches nothing and returns false so other handling
 * still runs.
 */
package com.torvatix.android.centrer.activity;

import android.view.MotionEvent;
import android.view.View;

import com.torvatix.android.centrer.R;

final class WriteMessageTouchListener implements View.OnTouchListener {
	
	final WriteMessageactivity writeMessageActivity;

    WriteMessageTouchListener(WriteMessageactivity writeMessageActivity) {
        this.writeMessageActivity = writeMessageActivity;
    }

    public final boolean onTouch(View arg0, MotionEvent arg1) {
        if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
            writeMessageActivity.popupRightButton.setBackgroundResource(R.drawable.button_blue);
        }
        // Action 1 is MotionEvent.ACTION_UP.
        if (1 == arg1.getAction()) {
            writeMessageActivity.popupRightButton.setBackgroundResource(R.drawable.btn_style_one_disabled);
            WriteMessageactivity.dismissPopup(writeMessageActivity);
        }
        return false;
    }

}
