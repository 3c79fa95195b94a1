/*
 * Runs on the scheduler's thread and posts a PlayerProgressTask to the activity's handler, so the
 * progress work runs there.
 */
package com.torvatix.android.centrer.activity;

final class ProgressTimerTask
    implements Runnable
{

    final PreparedListener preparedListener;

    ProgressTimerTask(PreparedListener preparedlistener)
    {
        super();
        preparedListener = preparedlistener;
    }

    @Override
    public final void run()
    {
        preparedListener.activity.handler.post(new PlayerProgressTask(this));
    }
}
