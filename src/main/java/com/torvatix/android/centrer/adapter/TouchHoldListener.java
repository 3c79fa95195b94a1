/*
 * Tracks how long a view is pressed. On touch down it records the time, sets owner.autoPlay and
 * starts a ThumbTapDelayTask thread; on release within about a second it clears autoPlay again.
 */
package com.torvatix.android.centrer.adapter;

import android.view.MotionEvent;
import android.view.View;

final class TouchHoldListener implements View.OnTouchListener {
    final ChatAdapter owner;

    private final int position;
    private final View view;

    long downTime;

    TouchHoldListener(ChatAdapter owner, int position, View view){
        this.owner = owner;
        this.position = position;
        this.view = view;

        downTime = 0;
    }

    @SuppressWarnings("static-access")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN){
            downTime = System.currentTimeMillis();
            owner.autoPlay = true;
            new Thread(new ThumbTapDelayTask(this, position, view)).start();
        }

        if (event.getAction() == MotionEvent.ACTION_UP){
            long upTime = System.currentTimeMillis();
            // Integer division gives whole seconds: a 1999 ms press gives 1 and clears autoPlay,
            // while a 2000 ms press gives 2 and leaves it set.
            long timeBetween = (upTime - downTime) / 1000;
            if (timeBetween <= 1){
                owner.autoPlay = false;
            }
        }
        // Returning true marks each touch event as consumed, so the view's own touch handling does
        // not receive it.
        return true;
    }
}
