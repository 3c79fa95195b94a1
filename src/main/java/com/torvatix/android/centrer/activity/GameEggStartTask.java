/*
 * Acts on the lottery result once a draw completes. A non-null result with status "1" requests a
 * spin and shows the prize panel. Anything else, including a null result, shows the lose feedback
 * and schedules GameEggRetryTask.
 */
package com.torvatix.android.centrer.activity;

import com.torvatix.android.core.config.AppConfig;
import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.util.SoundPlayer;

final class GameEggStartTask implements Runnable {
	final GameEggActivity activity;

	GameEggStartTask(GameEggActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (this.activity.lotteryResult != null && this.activity.lotteryResult.getStatus().equals("1")) {
			this.activity.requestSpin();
			this.activity.showPrizePanel();

		}// win
		else {
			this.activity.resetButton.setImageResource(R.drawable.egg_reset_button);
			this.activity.showToast("继续努力", -(AppConfig.screenHeight * 1 / 6), 8000);

			SoundPlayer.play(R.raw.eggfaild, 0);

			this.activity.resetButton.setEnabled(true);
			this.activity.pendingRunnable = new GameEggRetryTask(this);
			// The retry is kept in pendingRunnable, so the activity holds a reference to it until
			// it fires 6000 ms later.
			this.activity.mainHandler.postDelayed(this.activity.pendingRunnable, 6000);

			this.activity.backButton.setEnabled(true);
			this.activity.idle = true;
			this.activity.exchangeButton.setEnabled(true);
		}
	}

}
