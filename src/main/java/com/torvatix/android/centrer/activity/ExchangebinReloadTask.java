/*
 * Runnable that calls the activity's loadPropertyCount on whichever thread runs it.
 */
package com.torvatix.android.centrer.activity;

/**
 * 加载任务
 */
final class ExchangebinReloadTask implements Runnable {
    final Exchangebin activity;

    ExchangebinReloadTask(Exchangebin activity) {
        super();
        this.activity = activity;
    }

    public void run() {
        activity.loadPropertyCount();
    }
}
