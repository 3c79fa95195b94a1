/*
 * Field holder for one chat row's child views, with no logic of its own. Which fields get set
 * depends on the layout the row was inflated from, so any field may be null on some rows.
 */
package com.torvatix.android.centrer.adapter;

import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * View holder of a single chat message row (text, voice, image or video); owner is the creating
 * adapter. progressLayout and progressText exist only on the sender's layout.
 */
final class MessageHolder {
	/**
	 * The adapter that created this holder; nothing in this class reads it.
	 */
	final BaseAdapter owner;
	LinearLayout captionLayout;
	ImageView captionImage;
	TextView captionText;
	TextView timeText;
	TextView nameText;
	TextView contentText;
	TextView durationText;
	ImageView unreadIcon;
	ImageView failedIcon;
	ImageView avatar;
	ImageView mediaImage;
	ProgressBar sendingProgress;
	/**
	 * Null on rows built from a receiver's layout, together with progressText.
	 */
	LinearLayout progressLayout;
	TextView progressText;

	MessageHolder(BaseAdapter owner) {
		this.owner = owner;
	}
}
