/*
 * Opens a system picker for images from the album button. On press the button shows its
 * highlighted background. On release the normal background comes back, the menu popup closes, and
 * a GET_CONTENT request goes out whose result returns to the activity with request code 0.
 */
package com.torvatix.android.centrer.activity;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.torvatix.android.centrer.R;

final class GalleryPickTouchListener2 implements View.OnTouchListener {
    final CCTVNewsActivity activity;

    GalleryPickTouchListener2(CCTVNewsActivity activity1) {
        activity = activity1;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        Intent intent;
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
            activity.albumButton.setBackgroundResource(R.drawable.bottom_with_pict);
        // 1 is ACTION_UP, so the picker opens once per finished tap.
        if (1 == motionEvent.getAction()) {
            activity.albumButton.setBackgroundResource(R.drawable.bottom_with_keyboard);
            CCTVNewsActivity.dismissMenuPopup(activity);
            intent = new Intent();
            intent.setType("image/*");
            intent.setAction("android.intent.action.GET_CONTENT");
            // Request code 0 separates a gallery result from the camera result, which uses 1.
            activity.startActivityForResult(intent, 0);
        }
        return false;
    }
}
