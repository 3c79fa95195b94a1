/*
 * Waits two seconds on its pool thread, then runs a follow-up credit count. It asks uiHandler for
 * code 7, counts from prevCode to userFlag plus prevCode, moves the codes forward, clears
 * userFlag, starts the credit sound and sets loading.
 */
package com.torvatix.android.centrer.activity;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.util.DigitDisplay;
import com.torvatix.android.centrer.util.SoundPlayer;

final class DelayedSwitchRunnable
    implements Runnable
{

    final RoomMessageHandler handler;

    DelayedSwitchRunnable(RoomMessageHandler roommessagehandler)
    {
        super();
        handler = roommessagehandler;
    }

    @Override
    public final void run()
    {
        try
        {
            // An interrupt only cuts the wait short; the switch still runs.
            Thread.sleep(2000L);
        }
        catch (InterruptedException interruptedexception)
        {
            interruptedexception.printStackTrace();
        }
        handler.activity.uiHandler.sendEmptyMessage(7);
        // userFlag and prevCode must be decimal integers. For example, userFlag "30" and prevCode
        // "120" count to "150". userFlag must still be set here, because it is cleared further
        // down and parsing null would throw.
        DigitDisplay.startCounterThread((new Integer(Integer.parseInt(handler.activity.userFlag) + Integer.parseInt(handler.activity.prevCode))).toString(), handler.activity.prevCode, handler.activity.sourceTag, handler.activity.currentCode, handler.activity.animHandler, 1);
        // prevCode takes the summed target, so the next round starts from the shown total.
        handler.activity.prevCode = (new Integer(Integer.parseInt(handler.activity.userFlag) + Integer.parseInt(handler.activity.prevCode))).toString();
        handler.activity.currentCode = handler.activity.sourceTag;
        handler.activity.userFlag = null;
        // The stream id is stored so RoomMessageHandler's code 3 can stop this sound later.
        SoundPlayer.lastStreamId = SoundPlayer.play(R.raw.credit, -1);
        // While loading is true, RoomMessageHandler's code 3 does not schedule this runnable
        // again.
        handler.activity.loading = true;
    }
}
