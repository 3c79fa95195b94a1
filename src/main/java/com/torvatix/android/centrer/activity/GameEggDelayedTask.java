/*
 * Worker task queued by GameEggMessageHandler that waits one second and then counts a pending
 * amount onto the current bid.
 */
package com.torvatix.android.centrer.activity;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.util.DigitDisplay;
import com.torvatix.android.centrer.util.SoundPlayer;

final class GameEggDelayedTask implements Runnable {
	final GameEggMessageHandler parent;

	GameEggDelayedTask(GameEggMessageHandler parent) {
		this.parent = parent;
	}

	@Override
	public final void run() {
		try {
			// An interrupt only prints its stack trace, and the task still goes on.
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		this.parent.activity.uiHandler.sendEmptyMessage(7);

		if (this.parent.activity.placeholderText.length() <= 2) {
			DigitDisplay.running = true;
		} else {
			DigitDisplay.running = false;
		}
		// The counter gets the old bidAmount and lastBidAmount before they are overwritten below.
		// For placeholderText "15" and bidAmount "30" it counts to "45", and bidAmount then
		// becomes "45".
		DigitDisplay.startCounterThread(new Integer(Integer.parseInt(this.parent.activity.placeholderText) + Integer.parseInt(this.parent.activity.bidAmount)).toString(),
				this.parent.activity.bidAmount, this.parent.activity.tempText, this.parent.activity.lastBidAmount, this.parent.activity.updateHandler,
				1);
		this.parent.activity.bidAmount = Integer.toString(Integer.parseInt(this.parent.activity.placeholderText) + Integer.parseInt(this.parent.activity.bidAmount));
		this.parent.activity.lastBidAmount = this.parent.activity.tempText;
		this.parent.activity.placeholderText = null;
		SoundPlayer.lastStreamId = SoundPlayer.play(R.raw.clicked, -1);
		// While animating stays true, message 3 in GameEggMessageHandler queues no further task of
		// this kind.
		this.parent.activity.animating = true;
	}
}
