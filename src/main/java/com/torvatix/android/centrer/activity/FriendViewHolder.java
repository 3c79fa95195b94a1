package com.torvatix.android.centrer.activity;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the row views FriendGroupAdapter finds once per inflated row; group rows set
 * indicatorView, child rows set detailView.
 */
final class FriendViewHolder {
	final FriendGroupAdapter activity;
	TextView nameView;
	TextView detailView;
	ImageView indicatorView;
	FriendViewHolder(FriendGroupAdapter friendGroupAdapter) {
		activity = friendGroupAdapter;
	}
}
