/*
 * Background job that calls applyResult on the game activity. If the result is null or empty, it
 * sends message 3 to messageHandler.
 */
package com.torvatix.android.centrer.activity;

final class NetworkCheckTask implements Runnable {
    final GameEggActivity activity;

    NetworkCheckTask(GameEggActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        GameEggActivity activity = this.activity;
        int prizeIndex = this.activity.coinTotal;
        String applyResult = activity.applyResult();
        if (applyResult == null || applyResult.equals("")) {
            this.activity.messageHandler.sendEmptyMessage(3);
        }
    }
}
