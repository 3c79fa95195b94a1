package com.torvatix.android.centrer.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Gives press feedback on the highlight button and calls access$6700 on release.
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
                    .setBackgroundResource(2130837575);
        }

        if (1 == event.getAction())
        {
            // On release the background differs from the one used on down.
            this.activity.attachHighlightButton
                    .setBackgroundResource(2130837574);
            LeaveMessageActivity3.dismissAttachPopup(this.activity);
        }

        // The touch is not consumed.
        return false;
    }

    final LeaveMessageActivity3 activity;
}
