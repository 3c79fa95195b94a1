/*
 * Long-press timer that TouchPressListener starts on touch-down. It waits about one second, then
 * checks MessageListAdapter2.enabled. If the flag is still set, it posts a what=0 message with the
 * row index and view to the adapter's clickHandler.
 */
package com.torvatix.android.centrer.adapter;

import android.os.Message;
import android.view.View;

final class ButtonPressRunnable implements Runnable {
    final TouchPressListener listener;
    private final int index;
    private final View view;

    int counter;

    ButtonPressRunnable(TouchPressListener listener, int index, View view) {
        this.listener = listener;
        this.index = index;
        this.view = view;
        counter = 0;
    }

    @Override
    public void run() {

        // Starting from counter 0 the body runs once, giving a single one-second sleep; an
        // interrupt still ends the loop because counter was already raised.
        while (counter <= 0) {
            // inc
            counter++;
            // delay
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // if it's valid
        if (MessageListAdapter2.enabled) {
            Message msg = new Message();
            msg.what = 0;
            msg.arg1 = index;
            msg.obj = view;
            listener.adapter.clickHandler.sendMessage(msg);
        }

    }
}
