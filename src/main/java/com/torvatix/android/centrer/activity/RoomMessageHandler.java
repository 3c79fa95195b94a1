/*
 * Handles digit-counter messages whose Bundle holds the THREAD_RUN and THREAD_RUN_ALL strings,
 * drawing them into the activity's digit images. Code 2 resets the counters, and code 1 shows a
 * count and lets the user leave. Code 3 finishes a count: it stops the credit sound and plays the
 * cash-out sound, and it stores both values as the new codes. When a follow-up is pending, it
 * schedules DelayedSwitchRunnable on a pool thread.
 */
package com.torvatix.android.centrer.activity;

import android.os.Handler;
import android.os.Message;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.util.DigitDisplay;
import com.torvatix.android.centrer.util.SoundPlayer;
import com.torvatix.android.centrer.util.ThreadPools;

final class RoomMessageHandler extends Handler
{

    final MainActivity activity;

    RoomMessageHandler(MainActivity mainactivity)
    {
        super();
        activity = mainactivity;
    }

    @Override
    public final void handleMessage(Message message)
    {
        super.handleMessage(message);
        switch (message.what)
        {
        default:
            break;

        case 2:
            String s = message.getData().getString("THREAD_RUN");
            String s1 = message.getData().getString("THREAD_RUN_ALL");
            // prevCode is reset to "0", so the next count starts from zero, while currentCode
            // takes the new total.
            activity.prevCode = "0";
            DigitDisplay.showTripleDisplay("0", s, s1, activity.digitImage1, activity.digitImage2, activity.digitImage3, activity.digitImage4, activity.digitImage5, activity.digitImage6, activity.digitImage12, activity.digitImage13, activity.digitImage14, activity.digitImage7, activity.digitImage8, activity.digitImage9, activity.digitImage10, activity.digitImage11);
            activity.currentCode = s1;
            break;

        case 1:
            String s3 = message.getData().getString("THREAD_RUN");
            String s4 = message.getData().getString("THREAD_RUN_ALL");
            DigitDisplay.showCombinedDigits(s3, s4, activity.digitImage1, activity.digitImage2, activity.digitImage3, activity.digitImage4, activity.digitImage5, activity.digitImage6, activity.digitImage7, activity.digitImage8, activity.digitImage9, activity.digitImage10, activity.digitImage11);
            activity.playButton.setEnabled(false);
            activity.homeButton.setEnabled(true);
            activity.exchangeButton.setEnabled(true);
            MainActivity.allowExit(activity);
            break;

        case 3:
            String s5 = message.getData().getString("THREAD_RUN");
            String s6 = message.getData().getString("THREAD_RUN_ALL");
            DigitDisplay.showCombinedDigits(s5, s6, activity.digitImage1, activity.digitImage2, activity.digitImage3, activity.digitImage4, activity.digitImage5, activity.digitImage6, activity.digitImage7, activity.digitImage8, activity.digitImage9, activity.digitImage10, activity.digitImage11);
            // lastStreamId holds the credit sound started by MainActivityHandler code 9 or by
            // DelayedSwitchRunnable.
            SoundPlayer.stop(SoundPlayer.lastStreamId);
            SoundPlayer.play(R.raw.cashout, 0);
            // The finished values become the starting point of the next count.
            activity.currentCode = s6;
            activity.prevCode = s5;
            // A null or "0" userFlag means no follow-up. While loading stays true,
            // DelayedSwitchRunnable is not scheduled again.
            if (activity.userFlag != null && !activity.userFlag.equals("0") && !activity.loading)
                ThreadPools.execute(new DelayedSwitchRunnable(this));
            activity.playButton.setEnabled(false);
            activity.homeButton.setEnabled(true);
            activity.exchangeButton.setEnabled(true);
            MainActivity.allowExit(activity);
            activity.drawButton.setEnabled(true);
            break;
        }
    }
}
