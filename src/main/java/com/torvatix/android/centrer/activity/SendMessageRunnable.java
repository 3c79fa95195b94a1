package com.torvatix.android.centrer.activity;

import android.os.Message;

final class SendMessageRunnable implements Runnable {
    final Home home;

    private SendMessageRunnable(Home home) {
        this.home = home;
    }

    SendMessageRunnable(Home home, byte unused) {
        this(home);
    }

    /**
     * Runs Home.checkVersion on the calling thread, then posts what=1 so Home's handler reacts
     * afterwards on its own thread.
     */
    @Override
    public final void run() {
        home.checkVersion();
        Message message = home.handler.obtainMessage();
        message.what = 1;
        home.handler.sendMessage(message);
    }
}
