/*
 * Touch handler for the popup's middle button. On press the button turns blue. On release it turns
 * black, closes the popup and opens a GET_CONTENT picker for any image, whose result returns with
 * request code 0. Returning false leaves the event to other handlers.
 */
package com.torvatix.android.centrer.activity;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.torvatix.android.centrer.R;

final class WriteMessageGalleryTouchListener implements View.OnTouchListener {
	
	final WriteMessageactivity writeMessageActivity;

    WriteMessageGalleryTouchListener(WriteMessageactivity writeMessageActivity) {
        this.writeMessageActivity = writeMessageActivity;
    }

    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            writeMessageActivity.popupMiddleButton.setBackgroundResource(R.drawable.button_blue);
        }
        // Action 1 is MotionEvent.ACTION_UP.
        if (1 == event.getAction()) {
            writeMessageActivity.popupMiddleButton.setBackgroundResource(R.drawable.button_black);
            WriteMessageactivity.dismissPopup(writeMessageActivity);
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction("android.intent.action.GET_CONTENT");
            writeMessageActivity.startActivityForResult(intent, 0);
        }
        return false;
    }

}
