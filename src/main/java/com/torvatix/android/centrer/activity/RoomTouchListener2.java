/*
 * Touch listener for ActivityMultiRoom's action button. Pressing shows the focused background;
 * releasing shows the disabled background and dismisses the tool popup.
 */
package com.torvatix.android.centrer.activity;

import android.view.MotionEvent;
import android.view.View;

import com.torvatix.android.centrer.R;

final class RoomTouchListener2
    implements android.view.View.OnTouchListener
{

    final ActivityMultiRoom activity;

    RoomTouchListener2(ActivityMultiRoom multiroomactivity)
    {
        super();
        activity = multiroomactivity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionevent)
    {
        // Action 0 is ACTION_DOWN and 1 is ACTION_UP, so dismissToolPopup runs only on release.
        if (motionevent.getAction() == 0)
            activity.actionButton.setBackgroundResource(R.drawable.btn_style_one_focused);
        if (1 == motionevent.getAction())
        {
            activity.actionButton.setBackgroundResource(R.drawable.btn_style_one_disabled);
            ActivityMultiRoom.dismissToolPopup(activity);
        }
        // Returning false leaves the event unconsumed, so the view's normal click handling still
        // runs.
        return false;
    }
}
