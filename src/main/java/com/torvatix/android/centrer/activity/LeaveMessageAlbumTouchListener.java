/*
 * Gives attachAlbumButton press feedback, and on release closes the attach popup and opens the
 * system content picker limited to images. The pick comes back to the activity under request code
 * 0.
 */
package com.torvatix.android.centrer.activity;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.torvatix.android.centrer.R;

final class LeaveMessageAlbumTouchListener implements
        View.OnTouchListener
{
    LeaveMessageAlbumTouchListener(final LeaveMessageActivity3 activity)
    {
        this.activity = activity;
    }

    public final boolean onTouch(View view, MotionEvent event)
    {
        // ACTION_DOWN only swaps in the focused background.
        if (event.getAction() == 0)
        {
            this.activity.attachAlbumButton
                    .setBackgroundResource(R.drawable.btn_style_one_focused);
        }

        // On ACTION_UP (1) it calls dismissAttachPopup before the picker starts.
        if (1 == event.getAction())
        {
            this.activity.attachAlbumButton
                    .setBackgroundResource(R.drawable.btn_style_two_normal);
            LeaveMessageActivity3.dismissAttachPopup(this.activity);
            Intent pickIntent = new Intent();
            pickIntent.setType("image/*");
            pickIntent.setAction("android.intent.action.GET_CONTENT");
            this.activity.startActivityForResult(pickIntent, 0);
        }

        // False keeps the touch unconsumed for the view's own handling.
        return false;
    }

    final LeaveMessageActivity3 activity;
}
