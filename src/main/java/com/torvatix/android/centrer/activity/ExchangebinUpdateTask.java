/*
 * Runnable that calls the activity's loadPropertyTotal on whichever thread runs it.
 */
package com.torvatix.android.centrer.activity;

/**
 * 更新任务
 */
final class ExchangebinUpdateTask implements Runnable {
    final Exchangebin activity;

    ExchangebinUpdateTask(Exchangebin activity) {
        super();
        this.activity = activity;
    }

    public void run() {
        activity.loadPropertyTotal();
    }
}
