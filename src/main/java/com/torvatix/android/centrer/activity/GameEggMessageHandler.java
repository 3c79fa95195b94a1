/*
 * Updates the egg game's digit displays from counter messages whose bundles carry a current value
 * under THREAD_RUN and a cumulative value under THREAD_RUN_ALL. Messages 1 and 3 show both values,
 * disable start, play the prize animation and re-enable the back and exchange buttons. Message 2
 * resets the bid to zero on the three-part display. Message 3 also stops the looping click sound,
 * plays the coin sound and can queue a GameEggDelayedTask for a pending amount. Other message
 * codes are ignored.
 */
package com.torvatix.android.centrer.activity;

import android.os.Handler;
import android.os.Message;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.util.DigitDisplay;
import com.torvatix.android.centrer.util.SoundPlayer;
import com.torvatix.android.centrer.util.ThreadPools;

final class GameEggMessageHandler extends Handler {
	final GameEggActivity activity;

	GameEggMessageHandler(GameEggActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			String s4 = msg.getData().getString("THREAD_RUN");
			String s5 = msg.getData().getString("THREAD_RUN_ALL");
			DigitDisplay.showNumberPair(s4, s5, this.activity.totalDigit1, this.activity.totalDigit2, this.activity.totalDigit3, this.activity.totalDigit4,
					this.activity.totalDigit5, this.activity.totalDigit6, this.activity.plusDigit1, this.activity.plusDigit2, this.activity.plusDigit3, this.activity.plusDigit4,
					this.activity.plusDigit5);

			this.activity.startButton.setEnabled(false);
			this.activity.resultImage.getWidth();
			this.activity.resultImage.getHeight();
			this.activity.playPrizeAnimation();

			this.activity.backButton.setEnabled(true);
			this.activity.exchangeButton.setEnabled(true);
			this.activity.idle = true;
			break;

		case 2:
			String s2 = msg.getData().getString("THREAD_RUN");
			String s3 = msg.getData().getString("THREAD_RUN_ALL");

			// bidAmount is the base that GameEggDelayedTask adds its pending amount to, and
			// message 2 resets it to "0".
			this.activity.bidAmount = "0";

			DigitDisplay.showTripleDisplay("0", s2, s3, this.activity.totalDigit1, this.activity.totalDigit2, this.activity.totalDigit3, this.activity.totalDigit4,
					this.activity.totalDigit5, this.activity.totalDigit6, this.activity.minusDigit1, this.activity.minusDigit2, this.activity.minusDigit3, this.activity.plusDigit1,
					this.activity.plusDigit2, this.activity.plusDigit3, this.activity.plusDigit4, this.activity.plusDigit5);

			this.activity.lastBidAmount = s3;
			break;

		case 3:
			String currentDisplay = msg.getData().getString("THREAD_RUN");
			String cumulativeDisplay = msg.getData().getString("THREAD_RUN_ALL");

			DigitDisplay.showNumberPair(currentDisplay, cumulativeDisplay, this.activity.totalDigit1, this.activity.totalDigit2, this.activity.totalDigit3, this.activity.totalDigit4,
					this.activity.totalDigit5, this.activity.totalDigit6, this.activity.plusDigit1, this.activity.plusDigit2, this.activity.plusDigit3, this.activity.plusDigit4,
					this.activity.plusDigit5);

			// Stops the stream whose id GameEggDelayedTask stored in lastStreamId when it started
			// the click sound.
			SoundPlayer.stop(SoundPlayer.lastStreamId);
			SoundPlayer.play(R.raw.coin, 0);
			// Both amounts are stored before the task below is queued, because GameEggDelayedTask
			// reads bidAmount and lastBidAmount as its starting point.
			this.activity.lastBidAmount = cumulativeDisplay;
			this.activity.bidAmount = currentDisplay;

			// a pending amount is counted up on a worker thread
			if (this.activity.placeholderText != null && !this.activity.placeholderText.equals("0") && !this.activity.animating) {
				// The guard skips a missing or "0" pending amount. It also skips any request while
				// animating is set, and GameEggDelayedTask sets that flag when it runs.
				ThreadPools.execute(new GameEggDelayedTask(this));
			}
			this.activity.startButton.setEnabled(false);

			this.activity.resultImage.getWidth();
			this.activity.resultImage.getHeight();
			this.activity.playPrizeAnimation();

			this.activity.backButton.setEnabled(true);
			this.activity.exchangeButton.setEnabled(true);
			this.activity.idle = true;
			break;
		}
	}
}
