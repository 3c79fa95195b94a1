/*
 * Sets the activity's info text to the current time, formatted with its timeFormat, reaching the
 * activity through the owning ClockPostTask.
 */
package com.torvatix.android.centrer.activity;

import java.util.Date;

final class ClockTextUpdater
	implements Runnable
{

	ClockTextUpdater(ClockPostTask clockposttask)
	{
		owner = clockposttask;
	}

	public final void run()
	{
		// A new Date is taken when the posted task runs, so the text shows the moment of
		// execution, not the moment of posting.
		owner.owner.activity.infoText.setText(owner.owner.activity.timeFormat.format(new Date()));
	}

	final ClockPostTask owner;
}
