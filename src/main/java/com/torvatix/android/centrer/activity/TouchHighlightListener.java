package com.torvatix.android.centrer.activity;

import android.view.MotionEvent;
import android.view.View;

// Referenced classes of package com.torvatix.android.centrer.activity:
// LeaveMessageActivity

final class TouchHighlightListener implements android.view.View.OnTouchListener {
    final LeaveMessageActivity a;

    TouchHighlightListener(LeaveMessageActivity activity) {
        a = activity;
    }

    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == 0)
            a.textPressButton.setBackgroundResource(0x7f020047);
        if (1 == event.getAction()) {
            a.textPressButton.setBackgroundResource(0x7f020046);
            a.dismissPopup();
        }
        return false;
    }
}
