/*
 * Handles a tap on the home screen's photo. A user with an empty userId is logged as
 * "6001_GameHomeActivity_photo" and sent to LoginActivity with LOGIN_TYPE 0; anyone else opens
 * MyPersionActivity.
 */
package com.torvatix.android.centrer.activity;

import android.content.Intent;
import android.view.View;

import com.torvatix.android.core.config.AppConfig;
import com.torvatix.android.centrer.util.ThreadPools;
import com.torvatix.android.centrer.util.UserOperationTask;

final class GameHomePhotoClickListener implements View.OnClickListener {
	final GameHomeActivity activity;

	GameHomePhotoClickListener(GameHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Only an empty userId counts as logged out here, and userId must not be null.
		if (AppConfig.userId.equals("")) {
			AppConfig.statsTag = "GameHomeActivity_photo";
			ThreadPools.execute(new UserOperationTask(this.activity, "6001_"
					+ AppConfig.statsTag));
			Intent intent = new Intent();
			intent.putExtra("LOGIN_TYPE", 0);
			intent.setClass(this.activity, LoginActivity.class);
			this.activity.startActivity(intent);
		} else {
			Intent intent = new Intent(this.activity, MyPersionActivity.class);
			this.activity.startActivity(intent);
		}
	}
}
