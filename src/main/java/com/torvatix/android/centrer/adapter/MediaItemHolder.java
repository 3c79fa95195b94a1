/*
 * Container of widget references for one media list row; it has no logic, and only thumbnail is
 * public while the other fields are package-private.
 */
package com.torvatix.android.centrer.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

final class MediaItemHolder {
	public ImageView thumbnail;
	TextView progressText;
	TextView subtitleText;
	TextView infoText;
	TextView dateText;
	ImageView badgeImage;
	ImageView iconImage;
	LinearLayout actionLayout;
	ImageView checkImage;
	TextView statusText;
	ProgressBar progressBar;
	LinearLayout detailLayout;
	TextView sizeText;
	ImageView coverImage;
}
