/*
 * Logs in with the stored username and password. A missing entry is passed as an empty string.
 */
package com.torvatix.android.centrer.activity;

final class WelcomeAutoLoginTask implements Runnable {
	final Welcome activity;

	WelcomeAutoLoginTask(Welcome activity) {
		this.activity = activity;
	}

	public final void run() {
		this.activity.loginWithCredentials(this.activity.prefs.getString("username", ""), this.activity.prefs.getString("password", ""));
	}
}
