/*
 * Caches the letter header, avatar and name views of one contact row.
 */
package com.torvatix.android.centrer.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ContactViewHolder {
	TextView letterView;
	
	ImageView avatarView;
	TextView nameView;
}
