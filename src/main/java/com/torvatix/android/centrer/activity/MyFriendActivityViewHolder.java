/*
 * Holds the avatar, name and letter header views of one friend row, so they are looked up only
 * once for each inflated view.
 */
package com.torvatix.android.centrer.activity;

import android.widget.ImageView;
import android.widget.TextView;

final class MyFriendActivityViewHolder {
	final MyFriendActivityAdapter adapter;
	ImageView avatarView;
	TextView nameView;
	TextView letterView;

	MyFriendActivityViewHolder(final MyFriendActivityAdapter adapter) {
		this.adapter = adapter;
	}

}
