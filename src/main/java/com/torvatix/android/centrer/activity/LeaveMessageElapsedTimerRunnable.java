/*
 * Background loop that limits a voice recording's length. Every second it raises the activity's
 * touchSlot, and once the count reaches 60 it stops the recording and posts message 4 to
 * uiHandler.
 */
package com.torvatix.android.centrer.activity;

final class LeaveMessageElapsedTimerRunnable implements
        Runnable
{
    LeaveMessageElapsedTimerRunnable(final LeaveMessageActivity3 activity)
    {
        this.activity = activity;
    }

    public final void run()
    {
        // The loop runs only while voiceActive stays true.
        while (this.activity.voiceActive)
        {
            // Counts up from whatever value touchSlot already holds.
            ++this.activity.touchSlot;
            try
            {
                Thread.sleep(1000);
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }

            // If touchSlot started at 0, this triggers after about 60 one-second sleeps.
            if (this.activity.touchSlot >= 60)
            {
                LeaveMessageActivity3.stopVoiceActive(this.activity);
                this.activity.uiHandler.sendEmptyMessage(4);
            }
        }
    }

    final LeaveMessageActivity3 activity;
}
