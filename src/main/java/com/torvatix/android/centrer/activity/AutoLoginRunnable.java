/*
 * Logs in with AppConfig's user id and the activity's password on a background thread, then copies
 * the user's profile into AppConfig's static fields. A return code of "200" counts as a successful
 * login: it stores the user id as loginState, caches the application object and posts message 7 to
 * the UI handler.
 */
package com.torvatix.android.centrer.activity;

import com.torvatix.android.centrer.application.ContantApp;
import com.torvatix.android.centrer.model.PersonalObj;
import com.torvatix.android.core.config.AppConfig;

final class AutoLoginRunnable implements Runnable {

	@Override
	public final void run() {
		try {
			this.activity.loginResult = MyinformationActivity
					.callRequestLogin(this.activity, AppConfig.userId,
							this.activity.password);
			if ((this.activity.loginResult != null)
					&& (this.activity.loginResult.getReturnCode().equals("200"))) {
				AppConfig.loginState = new StringBuilder(
						String.valueOf(
								this.activity.loginResult.getUserId()))
						.toString();
				this.activity.app = ((ContantApp) this.activity
						.getApplication());
				this.activity.uiHandler.sendEmptyMessage(7);
			}
			// The profile fetch runs whether or not the login succeeded.
			PersonalObj personalObj = MyinformationActivity
					.callRequestUserInfo(this.activity,
							this.activity.password);
			if (personalObj != null) {
				AppConfig.nickName = AppConfig.nickname = personalObj.getNickname();
				AppConfig.avatarUrl = AppConfig.avatar = personalObj.getImageUrl();
				// Any exception ends the run silently, including a level that parseInt cannot
				// read; fields already assigned keep their new values.
				AppConfig.level = Integer.parseInt(personalObj.getLevel());
			}
			return;
		} catch (Exception e) {
		}
	}

	AutoLoginRunnable(MyinformationActivity activity) {
		this.activity = activity;
	}

	final MyinformationActivity activity;
}
