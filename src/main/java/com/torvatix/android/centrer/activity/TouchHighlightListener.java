/*
 * Touch listener for textPressButton that shows the focused background on press. On release it
 * switches to the disabled background and closes the activity's popup.
 */
package com.torvatix.android.centrer.activity;

import android.view.MotionEvent;
import android.view.View;

import com.torvatix.android.centrer.R;

// Referenced classes of package com.torvatix.android.centrer.activity:
// LeaveMessageActivity

final class TouchHighlightListener implements android.view.View.OnTouchListener {
    final LeaveMessageActivity a;

    TouchHighlightListener(LeaveMessageActivity activity) {
        a = activity;
    }

    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == 0)
            a.textPressButton.setBackgroundResource(R.drawable.btn_style_one_focused);
        if (1 == event.getAction()) {
            a.textPressButton.setBackgroundResource(R.drawable.btn_style_one_disabled);
            a.dismissPopup();
        }
        // Returning false keeps the event unconsumed, so click handling can still fire.
        return false;
    }
}
