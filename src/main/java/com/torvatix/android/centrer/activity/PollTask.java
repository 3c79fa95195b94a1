/*
 * Timer task that, while the activity is visible, takes the gallery's selected position plus one
 * and posts it under "pos" with code 1 to messageHandler. For example, selection 3 gives pos 4.
 */
package com.torvatix.android.centrer.activity;

import android.os.Bundle;
import android.os.Message;

import java.util.TimerTask;

final class PollTask extends TimerTask {

	@Override
	public final void run() {
		try {
			if (!this.activity.visible) {
				return;
			}
			this.position = (1 + this.activity.gallery
					.getSelectedItemPosition());
			Message message = new Message();
			Bundle bundle = new Bundle();
			bundle.putInt("pos", this.position);
			message.setData(bundle);
			message.what = 1;
			this.activity.messageHandler
					.sendMessage(message);
			return;
		} catch (Exception e) {
			// Exceptions are caught here so they do not escape into the Timer thread and cancel
			// it.
			e.printStackTrace();
		}
	}

	final MyinformationActivity activity;
	int position;

	PollTask(MyinformationActivity activity) {
		this.activity = activity;
		this.position = 0;
	}
}
