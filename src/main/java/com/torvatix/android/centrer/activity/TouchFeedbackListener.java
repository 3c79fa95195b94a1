/*
 * Gives press feedback on the location button.
 */
package com.torvatix.android.centrer.activity;

import android.view.MotionEvent;
import android.view.View;

import com.torvatix.android.centrer.R;

final class TouchFeedbackListener implements View.OnTouchListener {
    final CCTVNewsActivity activity;

    TouchFeedbackListener(CCTVNewsActivity activity1) {
        activity = activity1;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Only swaps the button background on press and release; the release also dismisses
        // the menu popup.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
            activity.locationButton.setBackgroundResource(R.drawable.bottom_with_pict);
        // 1 is ACTION_UP; release puts back the location background, not the keyboard one the
        // other buttons use.
        if (1 == motionEvent.getAction()) {
            activity.locationButton.setBackgroundResource(R.drawable.bottom_with_location);
            CCTVNewsActivity.dismissMenuPopup(activity);
        }
        // The touch is not consumed, so a click listener on the button still gets it.
        return false;
    }
}
