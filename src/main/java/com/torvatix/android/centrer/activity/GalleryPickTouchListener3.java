/*
 * Touch listener that shows a pressed state on imagePressButton. When the finger lifts, it closes
 * the activity's popup and opens an image picker.
 */
package com.torvatix.android.centrer.activity;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.torvatix.android.centrer.R;

// Referenced classes of package com.torvatix.android.centrer.activity:
// LeaveMessageActivity

final class GalleryPickTouchListener3 implements android.view.View.OnTouchListener {
    final LeaveMessageActivity a;

    GalleryPickTouchListener3(LeaveMessageActivity activity) {
        a = activity;
    }

    public final boolean onTouch(View v, MotionEvent event) {
        // Action 0 is ACTION_DOWN and action 1 is ACTION_UP.
        if (event.getAction() == 0)
            a.imagePressButton.setBackgroundResource(R.drawable.btn_style_one_focused);
        if (1 == event.getAction()) {
            android.content.Intent intent;
            a.imagePressButton.setBackgroundResource(R.drawable.btn_style_two_normal);
            a.dismissPopup();
            intent = new Intent();
            intent.setType("image/*");
            intent.setAction("android.intent.action.GET_CONTENT");
            // Request code 0 sends the picked image to the activity's gallery result handling.
            a.startActivityForResult(intent, 0);
        }
        // Returning false leaves the event unconsumed, so the view's own touch and click handling
        // still runs.
        return false;
        
    }
}
