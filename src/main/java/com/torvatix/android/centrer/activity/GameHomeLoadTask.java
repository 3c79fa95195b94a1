/*
 * Loads the home index groups from the local database and stores them in the application if there
 * are any. Otherwise it fetches them with getGameList and saves any it gets. It then broadcasts an
 * index update with datatype "1".
 */
package com.torvatix.android.centrer.activity;

import android.content.Intent;

import java.util.ArrayList;

import com.torvatix.android.centrer.db.LocalDataStore;

final class GameHomeLoadTask implements Runnable {
	final GameHomeActivity activity;

	GameHomeLoadTask(GameHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (this.activity.database == null) {
			this.activity.database = new LocalDataStore(this.activity);
		}
		this.activity.gifts = this.activity.database.queryIndexGroups();
		if (this.activity.gifts != null && this.activity.gifts.size() > 0) {
			if (this.activity.gifts.size() > 0) {
				this.activity.app.setContactList(this.activity.gifts);
			}
		} else {
			ArrayList asd = this.activity.getGameList();
			if (asd != null && asd.size() > 0) {
				GameHomeActivity.saveIndexGroups(this.activity, asd);
			}
		}
		// The broadcast goes out even when nothing was found or saved.
		Intent intent7 = new Intent("com.torvatix.android.index.receiver");
		intent7.putExtra("datatype", "1");
		this.activity.sendBroadcast(intent7);
	}
}
