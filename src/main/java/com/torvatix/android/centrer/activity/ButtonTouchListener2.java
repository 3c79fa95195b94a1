/*
 * Gives tool3Button press feedback. On ACTION_DOWN it shows the focused background; on ACTION_UP
 * it switches to the disabled background and calls LeaveMessageActivity2.dismissVoicePopup.
 */
package com.torvatix.android.centrer.activity;

import android.view.MotionEvent;
import android.view.View;

import com.torvatix.android.centrer.R;

/**
 * Handles touch events on the third tool button.
 * On touch: highlights tool button. On release: resets buttons.
 */
final class ButtonTouchListener2 implements View.OnTouchListener {

    final LeaveMessageActivity2 activity;

    ButtonTouchListener2(LeaveMessageActivity2 activity) {
        this.activity = activity;
    }

    public final boolean onTouch(final View v, final MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.tool3Button.setBackgroundResource(R.drawable.btn_style_one_focused);
        }
        if (MotionEvent.ACTION_UP == event.getAction()) {
            activity.tool3Button.setBackgroundResource(R.drawable.btn_style_one_disabled);
            LeaveMessageActivity2.dismissVoicePopup(activity);
        }
        // Returning false leaves the event unconsumed, so the view's own handling, such as click
        // listeners, still runs.
        return false;
    }
}
