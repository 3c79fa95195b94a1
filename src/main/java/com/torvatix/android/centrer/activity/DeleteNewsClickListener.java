package com.torvatix.android.centrer.activity;

import android.content.DialogInterface;
import android.view.View;

import com.torvatix.android.centrer.model.GameNews;

/**
 * Stores flag "2" for the item, saves the list scroll state, then deletes the row. dbHelper must
 * already be set, and position must still index the same item.
 */
final class DeleteNewsClickListener implements DialogInterface.OnClickListener {
		final GameNewsItemLongClickListener owner;

		DeleteNewsClickListener(final GameNewsItemLongClickListener _this, final int position, final View view) {
			this.owner = _this;
			this.position = position;
			this.view = view;
		}

		private final int position;
		private final View view;

		@Override
		public final void onClick(final DialogInterface dialog, final int which) {
			this.owner.activity.dbHelper
					.updateGameMsgFlag(
							new StringBuilder(
									String.valueOf(((GameNews) this.owner.activity.messages
											.get(this.position)).getId()))
									.toString(), "2");
			// Saved before deleting so message 5 can restore the scroll position.
			this.owner.activity.listState = this.owner.activity.listView
					.onSaveInstanceState();
			GameNewsActivity.startItemAnimation(this.owner.activity, this.owner.activity.messages, this.view,
					this.position);
		}
	}
