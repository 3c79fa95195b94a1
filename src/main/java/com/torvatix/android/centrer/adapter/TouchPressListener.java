/*
 * Turns a hold into a long-press report. Touch-down stamps the time, sets
 * MessageListAdapter2.enabled and starts a ButtonPressRunnable with the view given at
 * construction, not the touched one. That runnable posts what=0 after about a second if the flag
 * is still set.
 */
package com.torvatix.android.centrer.adapter;

import android.view.MotionEvent;
import android.view.View;

final class TouchPressListener implements View.OnTouchListener {
    final MessageListAdapter2 adapter;
    private final int index;
    private final View view;
    long startTime;

    TouchPressListener(MessageListAdapter2 adapter, int index, View view) {
        this.adapter = adapter;
        this.index = index;
        this.view = view;
        startTime = 0;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // save current time
            startTime = System.currentTimeMillis();
            // enable it
            MessageListAdapter2.enabled = true;
            // start a thread
            new Thread(new ButtonPressRunnable(this, index, view)).start();
        }

        if (event.getAction() == MotionEvent.ACTION_UP) {
            // check current time
            long holdTime = System.currentTimeMillis() - startTime;
            // a short press cancels the pending long-press message
            if ((holdTime / 1000) <= 1) {
                // holdTime / 1000 <= 1 holds up to 1999 ms; for example, 1500 ms gives 1 and
                // clears the flag, while from 2000 ms the flag stays set.
                MessageListAdapter2.enabled = false;
            }
        }

        return true;
    }
}
