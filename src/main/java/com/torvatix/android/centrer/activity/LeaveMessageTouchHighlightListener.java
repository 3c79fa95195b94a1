/*
 * Touch listener for attachHighlightButton: the focused background appears on ACTION_DOWN, and on
 * release the button gets a different background before the attach popup is dismissed.
 */
package com.torvatix.android.centrer.activity;

import android.view.MotionEvent;
import android.view.View;

import com.torvatix.android.centrer.R;

/**
 * Gives press feedback on the highlight button and calls dismissAttachPopup on release.
 */
final class LeaveMessageTouchHighlightListener implements
        View.OnTouchListener
{
    LeaveMessageTouchHighlightListener(final LeaveMessageActivity3 activity)
    {
        this.activity = activity;
    }

    public final boolean onTouch(View view, MotionEvent event)
    {
        if (event.getAction() == 0)
        {
            this.activity.attachHighlightButton
                    .setBackgroundResource(R.drawable.btn_style_one_focused);
        }

        if (1 == event.getAction())
        {
            // On release the disabled style is applied rather than the normal one used by the
            // other attach buttons.
            this.activity.attachHighlightButton
                    .setBackgroundResource(R.drawable.btn_style_one_disabled);
            LeaveMessageActivity3.dismissAttachPopup(this.activity);
        }

        // False keeps the touch unconsumed.
        return false;
    }

    final LeaveMessageActivity3 activity;
}
