package com.torvatix.android.centrer.activity;

/**
 * 刷新任务
 */
final class ExchangebinRefreshTask implements Runnable {
    final Exchangebin activity;

    ExchangebinRefreshTask(Exchangebin activity) {
        super();
        this.activity = activity;
    }

    public void run() {
        // Wraps the static loadExchangeListFromCache so it can be posted as a task.
        Exchangebin.loadExchangeListFromCache(activity);
    }
}
