/*
 * Acts on touches of the gallery tool button. ACTION_DOWN gives tool2Button its focused
 * background. ACTION_UP restores the normal background, dismisses the voice popup and opens a
 * system image picker with request code 0, the same code used by the gallery entry of the attach
 * menu.
 */
package com.torvatix.android.centrer.activity;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.torvatix.android.centrer.R;

/**
 * Handles touch events on the gallery button.
 * On touch: highlights tool button. On release: resets buttons and opens gallery.
 */
final class GalleryTouchListener implements View.OnTouchListener {

    final LeaveMessageActivity2 activity;

    GalleryTouchListener(LeaveMessageActivity2 activity) {
        this.activity = activity;
    }

    public final boolean onTouch(final View v, final MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.tool2Button.setBackgroundResource(R.drawable.btn_style_one_focused);
        }
        if (MotionEvent.ACTION_UP == event.getAction()) {
            activity.tool2Button.setBackgroundResource(R.drawable.btn_style_two_normal);
            LeaveMessageActivity2.dismissVoicePopup(activity);
            Intent selectImageIntent = new Intent();
            selectImageIntent.setType("image/*");
            selectImageIntent.setAction(Intent.ACTION_GET_CONTENT);
            activity.startActivityForResult(selectImageIntent, 0);
        }
        // Returning false leaves the touch unconsumed, so the view's default handling still runs.
        return false;
    }
}
