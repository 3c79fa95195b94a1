/*
 * Holds the views of one gift row, looked up once in GiftAdapter.getView and kept as the row
 * view's tag so later binds skip findViewById.
 */
package com.torvatix.android.centrer.adapter;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

final class GiftViewHolder {
	FrameLayout upperLayout;
	Button getGiftButton;
	ImageView iconImage;
	ImageView badgeImage;
	ImageView cornerImage;
	FrameLayout lowerLayout;
	ImageView backImage;
	ImageView frontImage;
	TextView descriptionText;
	TextView timeText;
	ImageView previewImage;
	Button detailButton;
	Button enterButton;
	TextView titleText;
	TextView subtitleText;
	FrameLayout baseLayout;
	/**
	 * Set once by the constructor.
	 */
	final GiftAdapter adapter;
	
	GiftViewHolder(GiftAdapter paramGiftAdapter) {
		this.adapter = paramGiftAdapter;
	}
}
