/*
 * Caches the avatar, name, remark, and accept and delete buttons of one friend-request row;
 * FriendRequestAdapter keeps it in the row's tag.
 */
package com.torvatix.android.centrer.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

final class FriendRequestViewHolder {
	ImageView avatarView;
	TextView nameView;
	TextView remarkView;
	Button acceptButton;
	Button deleteButton;
	final FriendRequestAdapter adapter;

	FriendRequestViewHolder(FriendRequestAdapter adapter) {
		this.adapter = adapter;
	}
}
