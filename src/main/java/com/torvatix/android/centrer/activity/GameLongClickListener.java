/*
 * Long-click handler for a game entry. With no login, it stores a stats tag, queues the "6001_"
 * task and opens LoginActivity. With a login, it starts an uninstall only when this game's button
 * reads "打开", the label OtherGameHandler sets after the package is added.
 */
package com.torvatix.android.centrer.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.torvatix.android.centrer.model.GameDetail;
import com.torvatix.android.centrer.util.ThreadPools;
import com.torvatix.android.centrer.util.UserOperationTask;
import com.torvatix.android.core.config.AppConfig;

final class GameLongClickListener implements View.OnLongClickListener {

	@Override
	public final boolean onLongClick(View v) {
		if (AppConfig.userId.equals("")) {
			AppConfig.statsTag = "OtherGame_" + this.item.getId();
			ThreadPools.execute(new UserOperationTask(this.game, "6001_"
					+ AppConfig.statsTag));
			Intent intent = new Intent();
			intent.setClass(this.game.getApplicationContext(),
					LoginActivity.class);
			this.game.startActivity(intent);
		} else if (this.game.gameButtons[this.index].getText().equals("打开")) {
			Uri packageURI = Uri.parse("package:"
					+ this.item.getInstallPackage());
			Intent uninstallIntent = new Intent("android.intent.action.DELETE",
					packageURI);
			this.game.startActivity(uninstallIntent);
		}
		// Returning false leaves the long click unconsumed, so the view's normal click handling
		// can still follow.
		return false;
	}

	GameLongClickListener(OtherGame game,
			GameDetail item, int index) {
		this.game = game;
		this.item = item;
		this.index = index;
	}

	final OtherGame game;
	private final GameDetail item;
	private final int index;
}
