/*
 * Holds one image row's ImageView so ImageListAdapter can reuse recycled rows.
 */
package com.torvatix.android.centrer.adapter;

import android.widget.ImageView;

final class ImageViewHolder {
	ImageView imageView;
	final ImageListAdapter adapter;

	ImageViewHolder(ImageListAdapter imageListAdapter) {
		this.adapter = imageListAdapter;
	}
}
