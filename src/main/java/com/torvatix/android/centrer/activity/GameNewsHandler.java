/*
 * Main-thread handler that switches the news screen between its list and its empty view. Message 1
 * shows loaded messages or hands off to 2, 2 shows the empty view, 3 rebuilds and refreshes the
 * list, and 5 restores the scroll state saved in listState.
 */
package com.torvatix.android.centrer.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.torvatix.android.centrer.adapter.TextListAdapter;

final class GameNewsHandler extends Handler {
		final GameNewsActivity activity;

		GameNewsHandler(final GameNewsActivity gameNews) {
			this.activity = gameNews;
		}

		@Override
		public final void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				if (this.activity.messages != null && this.activity.messages.size() > 0) {
					this.activity.emptyView.setVisibility(View.GONE);
					this.activity.listView.setVisibility(View.VISIBLE);
					this.activity.adapter = new TextListAdapter(this.activity,this.activity.messages);
					this.activity.listView.setAdapter(this.activity.adapter);
				} else {
					// A null or empty list is passed on by sending message 2, so the empty view
					// appears on a later pass of the message loop.
					this.activity.handler.sendEmptyMessage(2);
				}
				break;
			case 2:
				this.activity.emptyView.setVisibility(View.VISIBLE);
				this.activity.listView.setVisibility(View.GONE);
				break;
			case 3:
				if (this.activity.messages != null && this.activity.messages.size() > 0) {
					this.activity.emptyView.setVisibility(View.GONE);
					this.activity.listView.setVisibility(View.VISIBLE);
					this.activity.adapter = new TextListAdapter(this.activity,this.activity.messages);
					this.activity.listView.setAdapter(this.activity.adapter);
				}
				// When messages is empty the adapter is not rebuilt, so it must already exist
				// here.
				this.activity.adapter.notifyDataSetChanged();
				break;
			case 5:
				this.activity.listView.onRestoreInstanceState(this.activity.listState);
				this.activity.adapter.notifyDataSetChanged();
				this.activity.listView.setVisibility(View.VISIBLE);
				break;
			}
		}
	}
