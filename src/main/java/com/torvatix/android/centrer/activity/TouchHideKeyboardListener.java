/*
 * Touch handler for LeaveMessageActivity that, on ACTION_DOWN only, hides the input field's
 * keyboard and any bottom panel or menu layout that is showing.
 */
package com.torvatix.android.centrer.activity;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class TouchHideKeyboardListener implements View.OnTouchListener {
    final LeaveMessageActivity activity;

    TouchHideKeyboardListener(LeaveMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionevent) {
        // Action 0 is ACTION_DOWN, so moves and releases within the same gesture change nothing
        // here.
        if (motionevent.getAction() == 0) {
            ((InputMethodManager)activity.getSystemService("input_method")).hideSoftInputFromWindow(activity.inputEdit.getWindowToken(), 2);
            if (activity.bottomPanel.isShown())
                activity.bottomPanel.setVisibility(View.GONE);
            if (activity.menuLayout.isShown())
                activity.menuLayout.setVisibility(View.GONE);
        }
        // Returning false leaves the event unconsumed, so the touched view still handles it
        // normally.
        return false;
    }
}
