/*
 * Long-press timer for message pictures, started by ImageTouchListener2 on touch-down. After one
 * sleep of about a second, it posts a message with the row index and touched view to the adapter's
 * clickHandler. It posts only if a quicker release has not cleared MessageListAdapter2.enabled.
 */
package com.torvatix.android.centrer.adapter;

import android.os.Message;
import android.view.View;

final class ImagePressRunnable implements Runnable {
    final ImageTouchListener2 listener;
    private final int index;
    private final View view;
    int counter;

    ImagePressRunnable(ImageTouchListener2 listener, int index, View view) {
        this.listener = listener;
        this.index = index;
        this.view = view;
        counter = 0;
    }

    @Override
    public void run() {

        while (counter <= 0) {
            counter++;

            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        if (MessageListAdapter2.enabled) {
            Message msg = new Message();
            // Differs from the what=0 that ButtonPressRunnable sends, so clickHandler can tell the
            // two presses apart.
            msg.what = 1;
            msg.arg1 = index;
            msg.obj = view;
            listener.adapter.clickHandler.sendMessage(msg);
        }

    }
}
