/*
 * Plain container of widget references for one chat row; it has no behaviour, and its fields are
 * package-private so the adapter classes in this package fill and read them directly.
 */
package com.torvatix.android.centrer.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class ChatItemHolder {
	LinearLayout bottomLayout;
	LinearLayout leftLayout;
	ImageView avatarImage;
	TextView contentText;
	LinearLayout rightLayout;
	
	ImageView leftAvatar;
	ImageView rightAvatar;
	LinearLayout timeLayout;
	LinearLayout textLayout;
	TextView nameText;
	TextView timeText;
	ImageView statusIcon;
	LinearLayout voiceLayout;
	TextView durationText;
	ImageView voiceIcon;
	LinearLayout imageLayout;
	ImageView imageView;
	ImageView playIcon;
	TextView statusText;
	TextView countText;
	ImageView arrowIcon;
	ImageView sendIcon;
	TextView priceText;
	TextView distanceText;
	TextView titleText;
}
