/*
 * Field holder for MessageAdapter's rows; it is filled when a row is inflated and read back from
 * the tag when the row view is reused.
 */
package com.torvatix.android.centrer.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Views of one text, image or voice row of MessageAdapter, kept in the row's tag.
 */
final class ViewHolderItem {
	LinearLayout layoutBubble;
	ImageView imageContent;
	TextView textContent;
	TextView textTime;
	TextView textName;
	TextView textBody;
	TextView textDuration;
	/**
	 * Views absent from a given row layout stay null.
	 */
	ImageView imageUnread;
	ImageView imageSendStatus;
	ImageView imageAvatar;
	ImageView imageThumb;
	ProgressBar progressBar;
	LinearLayout layoutFooter;
	TextView textStatus;
	/**
	 * The owning adapter, fixed at construction; it is not used in this class.
	 */
	final MessageAdapter adapter;

	ViewHolderItem(MessageAdapter adapter) {
		this.adapter = adapter;
	}
}
