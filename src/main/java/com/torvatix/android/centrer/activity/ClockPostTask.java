/*
 * Each run posts a new ClockTextUpdater to the activity's handler, so the clock text is changed on
 * that handler's thread rather than the caller's.
 */
package com.torvatix.android.centrer.activity;

final class ClockPostTask
	implements Runnable
{
	ClockPostTask(PreparedListener preparedlistener)
	{
		owner = preparedlistener;
	}

	public final void run()
	{
		owner.activity.handler.post(new ClockTextUpdater(this));
	}

	final PreparedListener owner;
}
