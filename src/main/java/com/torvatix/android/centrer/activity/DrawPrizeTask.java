/*
 * Background draw that first reloads adList through loadAdList. If the list has entries, it sets
 * coinTotal to the image id of one chosen at random and calls requestLottery with it and 2. The
 * returned count chooses the message sent to messageHandler: below zero gives 0, zero disables the
 * grid buttons and gives 2, and above zero gives 1.
 */
package com.torvatix.android.centrer.activity;

import android.os.Message;

import java.util.Random;

import com.torvatix.android.centrer.model.Proad;

final class DrawPrizeTask implements Runnable {
    final GameEggActivity activity;

    DrawPrizeTask(GameEggActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.loadAdList();
        if (activity.adList != null && activity.adList.size() > 0) {
            Random random = new Random();
            // nextInt(size) gives a uniform index; with three entries it yields 0, 1 or 2.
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
