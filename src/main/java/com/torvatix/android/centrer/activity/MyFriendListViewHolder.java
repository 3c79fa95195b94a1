/*
 * Holds the avatar, name and letter header views of one friend row, so getView looks them up only
 * once for each inflated view.
 */
package com.torvatix.android.centrer.activity;

import android.widget.ImageView;
import android.widget.TextView;

final class MyFriendListViewHolder {
	final MyFriendListAdapter adapter;

	ImageView avatarView;
	TextView nameView;
	TextView letterView;

	MyFriendListViewHolder(final MyFriendListAdapter adapter) {

		this.adapter = adapter;
	}

}
