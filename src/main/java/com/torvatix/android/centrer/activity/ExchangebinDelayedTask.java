package com.torvatix.android.centrer.activity;

/**
 * 兑换任务
 */
final class ExchangebinDelayedTask implements Runnable {
    final Exchangebin activity;
    private final int index;

    ExchangebinDelayedTask(Exchangebin activity, int index) {
        super();
        this.activity = activity;
        this.index = index;
    }

    public void run() {
        // Passes the index fixed at construction to requestExchange.
        Exchangebin.requestExchange(activity, index);
    }
}
