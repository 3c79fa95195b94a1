/*
 * Click handler for a game entry. With no logged-in user, it stores a stats tag built from the
 * game id, queues a UserOperationTask with "6001_" plus that tag and opens LoginActivity.
 * Otherwise it asks the system to uninstall the game's package.
 */
package com.torvatix.android.centrer.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.torvatix.android.centrer.model.GameDetail;
import com.torvatix.android.centrer.util.ThreadPools;
import com.torvatix.android.centrer.util.UserOperationTask;
import com.torvatix.android.core.config.AppConfig;

final class GameActionClickListener implements View.OnClickListener {

	@Override
	public final void onClick(View view) {
		// An empty userId is treated as not logged in.
		if (AppConfig.userId.equals("")) {
			AppConfig.statsTag = "OtherGame_" + this.item.getId();
			ThreadPools.execute(new UserOperationTask(this.game, "6001_"
					+ AppConfig.statsTag));
			Intent intent = new Intent();
			intent.setClass(this.game.getApplicationContext(),
					LoginActivity.class);
			this.game.startActivity(intent);
		} else {
			// The DELETE intent expects a package URI, so "package:" is followed directly by the
			// install package name.
			Uri packageURI = Uri.parse("package:"
					+ this.item.getInstallPackage());
			Intent uninstallIntent = new Intent("android.intent.action.DELETE",
					packageURI);
			this.game.startActivity(uninstallIntent);
		}
	}

	GameActionClickListener(OtherGame game, GameDetail item) {
		this.game = game;
		this.item = item;
	}

	final OtherGame game;
	private final GameDetail item;
}
