/*
 * Opens GameInformationDetailActivity for one game and passes the GameDetail along. The result
 * comes back under request code 100.
 */
package com.torvatix.android.centrer.activity;

import android.content.Intent;
import android.view.View;

import com.torvatix.android.centrer.model.GameDetail;

final class GameDetailClickListener implements View.OnClickListener {

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(this.game,
				GameInformationDetailActivity.class);
		intent.putExtra("GameInformationDetailActivityFlag", 1);
		// When this game's button shows "暂停", flagisdownnow becomes 1 and the button is clicked
		// programmatically, which runs its own click handler before the detail screen opens. Any
		// other label sends -1.
		if (this.game.gameButtons[this.index].getText().equals("暂停")) {
			intent.putExtra("flagisdownnow", 1);
			this.game.gameButtons[this.index].performClick();
		} else {
			intent.putExtra("flagisdownnow", -1);
		}
		intent.putExtra("GameInformationDetailInfo", this.item);
		this.game.startActivityForResult(intent, 100);
	}

	GameDetailClickListener(OtherGame game, int index,
			GameDetail item) {
		this.game = game;
		this.index = index;
		this.item = item;
	}

	final OtherGame game;
	private final int index;
	private final GameDetail item;
}
