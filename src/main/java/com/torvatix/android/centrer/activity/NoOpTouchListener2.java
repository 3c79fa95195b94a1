/*
 * Touch listener that does nothing and returns false. It never consumes an event, so the view's
 * default touch handling still runs.
 */
package com.torvatix.android.centrer.activity;

import android.view.MotionEvent;
import android.view.View;

// Referenced classes of package com.torvatix.android.centrer.activity:
// LeaveMessageActivity

final class NoOpTouchListener2 implements android.view.View.OnTouchListener {
    final LeaveMessageActivity owner;

    NoOpTouchListener2(LeaveMessageActivity leavemessageactivity) {
        owner = leavemessageactivity;
    }

    public final boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
