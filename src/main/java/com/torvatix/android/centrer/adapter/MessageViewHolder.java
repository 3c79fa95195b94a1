/*
 * Caches the avatar, name, time, unread and content views of one message row for
 * MessageListAdapter.
 */
package com.torvatix.android.centrer.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class MessageViewHolder {
	ImageView avatarView;
	TextView nameView;
	TextView timeView;
	TextView unreadView;
	TextView contentView;
	final MessageListAdapter adapter;

	MessageViewHolder(MessageListAdapter messageListAdapter) {
		this.adapter = messageListAdapter;
	}
}
