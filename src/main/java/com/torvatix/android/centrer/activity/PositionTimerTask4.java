/*
 * Runs on the Timer's own thread, so it does not touch views; it posts what 1 with the next index
 * under "pos" to pageSelectHandler.
 */
package com.torvatix.android.centrer.activity;

import android.os.Bundle;
import android.os.Message;

import java.util.TimerTask;

/**
 * Timer task that asks pageSelectHandler to advance the banner gallery by one item.
 */
final class PositionTimerTask4 extends TimerTask {
	final LeaveMessageActivity3 activity;

	/**
	 * The byte argument is ignored.
	 */
	PositionTimerTask4(LeaveMessageActivity3 activity, byte flags) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			Message msg = new Message();
			Bundle bundle = new Bundle();
			// Sends the current index plus one, e.g. 3 when item 2 is selected; no bound is
			// applied here.
			bundle.putInt("pos", activity.mediaGallery.getSelectedItemPosition() + 1);
			msg.setData(bundle);
			msg.what = 1;
			activity.pageSelectHandler.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
