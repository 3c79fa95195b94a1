/*
 * Background draw that picks a random entry from the already loaded adList, uses its image id as
 * coinTotal and calls requestLottery. It reports the returned count to messageHandler as 0 when
 * negative, as 2 when zero (after disabling the grid buttons) and as 1 when positive. Unlike
 * DrawPrizeTask, it does not reload adList first.
 */
package com.torvatix.android.centrer.activity;

import android.os.Message;

import java.util.Random;

import com.torvatix.android.centrer.model.Proad;

final class DrawPrizeRetryTask implements Runnable {
    final GameEggActivity activity;

    DrawPrizeRetryTask(GameEggActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // With a null or empty list, coinTotal keeps its previous value.
        if (activity.adList != null && activity.adList.size() > 0) {
            Random random = new Random();
            Proad proad = (Proad) activity.adList.get(random.nextInt(activity.adList.size()));
            activity.coinTotal = proad.getImageId();
        }
        int count = activity.requestLottery(activity.coinTotal, 2);
        Message msg = new Message();
        if (count < 0) {
            msg.what = 0;
            activity.messageHandler.sendMessage(msg);
        } else if (count == 0) {
            activity.disableGridButtons();
            msg = new Message();
            msg.what = 2;
            activity.messageHandler.sendMessage(msg);
        } else {
            msg.what = 1;
            activity.messageHandler.sendMessage(msg);
        }
    }
}
