/*
 * Applies game list changes to OtherGame on the UI thread, chosen by message code. Code 0 builds
 * one view and one button per game, and 2 shows a no-data label. Codes 5 and 6, posted by
 * PackageChangeReceiver, relabel the buttons of games whose package was removed or added.
 */
package com.torvatix.android.centrer.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.TextView;

import com.torvatix.android.centrer.model.GameDetail;
import com.torvatix.android.centrer.util.ThreadPools;
import com.torvatix.android.centrer.util.UserOperationTask;

final class OtherGameHandler extends Handler {

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
		case 5:
			String removedPackage = message.getData().getString("DELET_SU");
			// This loop ends only through its return, so case 5 never falls through into case 6.
			for (int k = 0;; k++) {
				if (k >= this.game.games.size())
					return;
				if (!removedPackage
						.equals(((GameDetail) this.game.games.get(k))
								.getInstallPackage()))
					continue;
				// Every matching game's button goes back to "下载", and a UserOperationTask with
				// "3029_" plus the game id is queued for each match.
				this.game.gameButtons[k].setText("下载");
				ThreadPools.execute(new UserOperationTask(this.game, "3029_"
						+ ((GameDetail) this.game.games.get(k)).getId()));
			}
		case 6:
			String addedPackage = message.getData().getString("ADD_SU");
			for (int j = 0; j < this.game.games.size(); j++) {
				// Each game whose install package equals the added package gets the label "打开",
				// which GameLongClickListener checks before offering an uninstall.
				if (addedPackage.equals(((GameDetail) this.game.games.get(j))
						.getInstallPackage()))
					this.game.gameButtons[j].setText("打开");
			}
			return;
		case 2:
			TextView emptyView = new TextView(this.game);
			emptyView.setText("暂无数据");
			emptyView.setTextSize(25.0F);
			// Gravity 17 is Gravity.CENTER.
			emptyView.setGravity(17);
			this.game.gameContainer.addView(emptyView);
			return;
		case 0:
			// The button array is sized to the game list before addGameView fills slot i, so later
			// lookups by index line up with games.
			this.game.gameButtons = new Button[this.game.games.size()];
			for (int i = 0; i < this.game.games.size(); i++) {
				OtherGame.addGameView(this.game,
						((GameDetail) this.game.games.get(i)), i);
			}
			return;
		}
	}

	OtherGameHandler(OtherGame game) {
		this.game = game;
	}

	private final OtherGame game;
}
