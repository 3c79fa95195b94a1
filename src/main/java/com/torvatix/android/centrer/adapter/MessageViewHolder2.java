/*
 * Field holder for MessageListAdapter2's rows; the adapter fills it when a row is inflated and
 * reads it back from the tag when the row is reused.
 */
package com.torvatix.android.centrer.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Views of one text, image or voice row of MessageListAdapter2, kept in the row's tag.
 */
final class MessageViewHolder2 {
	LinearLayout textLayout;
	ImageView imageView;
	TextView textView;
	TextView nameView;
	TextView timeView;
	TextView contentView;
	TextView durationView;
	/**
	 * Fields left unset by a row's layout stay null.
	 */
	ImageView statusIcon;
	ImageView selectedIcon;
	ImageView avatarView;
	ImageView thumbView;
	ProgressBar progressBar;
	LinearLayout footerLayout;
	TextView footerText;
	/**
	 * The owning adapter, set once; nothing in this class reads it.
	 */
	final MessageListAdapter2 adapter;

	MessageViewHolder2(MessageListAdapter2 adapter) {
		this.adapter = adapter;
	}
}
