/*
 * Fetches the server list, stores it in chatDb, records the server address as the login name, then
 * closes the database.
 */
package com.torvatix.android.centrer.activity;

import java.util.ArrayList;

final class WelcomeLoadTask implements Runnable {
	final Welcome activity;

	WelcomeLoadTask(final Welcome activity) {
		this.activity = activity;
	}

	public final void run() {
		ArrayList serverList = activity.getServerList();
		activity.saveServerInfo(serverList, activity.chatDb);
		activity.app.setLoginName(this.activity.serverAddress);
		// The database is closed only if it exists, and only after saving.
		if (this.activity.chatDb != null) this.activity.chatDb.close2();
	}
}
