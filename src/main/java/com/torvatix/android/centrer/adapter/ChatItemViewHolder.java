/*
 * Holds the avatar, unread, name, content and time views of one chat row, together with the
 * ChatMessageAdapter it was created for.
 */
package com.torvatix.android.centrer.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ChatItemViewHolder {
	ImageView avatarView;
	TextView unreadView;
	TextView nameView;
	TextView contentView;
	TextView timeView;
	final ChatMessageAdapter adapter;

	ChatItemViewHolder(ChatMessageAdapter adapter) {
		this.adapter = adapter;
	}
}
