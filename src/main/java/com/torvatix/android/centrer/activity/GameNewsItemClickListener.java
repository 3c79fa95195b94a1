/*
 * Opens a news item: it marks the item with flag "1" both in the local store and in memory,
 * redraws the list, then starts GameNewsDetailActivity with the item as a Serializable extra.
 */
package com.torvatix.android.centrer.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.torvatix.android.centrer.db.LocalDataStore;
import com.torvatix.android.centrer.model.GameNews;

import java.io.Serializable;

final class GameNewsItemClickListener implements
			android.widget.AdapterView.OnItemClickListener {
		final GameNewsActivity activity;

		GameNewsItemClickListener(final GameNewsActivity gameNews) {
			this.activity = gameNews;
		}

		public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
			// The store is created on first use and kept on the activity.
			if (this.activity.dbHelper == null) {
				this.activity.dbHelper = new LocalDataStore(this.activity);
			}
			this.activity.dbHelper.updateGameMsgFlag(
					new StringBuilder(String.valueOf(((GameNews) this.activity.messages
							.get(position)).getId())).toString(), "1");
			((GameNews) this.activity.messages.get(position)).setFlag(1);
			this.activity.adapter.notifyDataSetChanged();
			Intent intent = new Intent(this.activity,
					GameNewsDetailActivity.class);
			// GameNews must be Serializable, or this cast throws ClassCastException.
			intent.putExtra("GameNewsDetailActivity", ((Serializable) this.activity.messages
							.get(position)));
			this.activity.startActivity(intent);
		}
	}
