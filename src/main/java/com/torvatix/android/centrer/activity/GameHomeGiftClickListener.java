/*
 * Opens the gift screen for a logged-in user and passes along the home screen's gifts. Otherwise
 * it records the attempt and sends the user to login.
 */
package com.torvatix.android.centrer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.io.Serializable;

import com.torvatix.android.core.config.AppConfig;
import com.torvatix.android.centrer.util.ThreadPools;
import com.torvatix.android.centrer.util.UserOperationTask;

final class GameHomeGiftClickListener implements View.OnClickListener {
	final GameHomeActivity activity;

	GameHomeGiftClickListener(GameHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View arg0) {

		if (!AppConfig.userId.equals("")) {
			this.activity.newsCountText.setText("");
			if (this.activity.newsCountText.getText().equals("")) {
				this.activity.newsCountText.setVisibility(View.INVISIBLE);
			}
			Intent ff = new Intent(this.activity, GameGiftActivity.class);
			Bundle bu = new Bundle();
			// Gifts are passed as a count under "giftsize" plus each element under its index as a
			// string key ("0", "1", …). Each element must be Serializable, or the cast fails.
			bu.putInt("giftsize", this.activity.giftList.size());
			for (int i = 0; i < this.activity.giftList.size(); i++) {
				bu.putSerializable(i + "", (Serializable) this.activity.giftList.get(i));
			}

			ff.putExtra("GameGiftActivity", bu);
			this.activity.startActivity(ff);
		} else {
			// statsTag is set in the shared AppConfig before the record
			// "6001_GameHomeActivity_gift" is queued on the thread pool.
			AppConfig.statsTag = "GameHomeActivity_gift";
			ThreadPools.execute(new UserOperationTask(this.activity, "6001_"
					+ AppConfig.statsTag));
			Intent intent6 = new Intent();
			intent6.setClass(this.activity, LoginActivity.class);
			this.activity.startActivity(intent6);
		}

	}
}
