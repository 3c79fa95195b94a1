/*
 * Image-loader callback for NewsListAdapter: clearView sets the small default head drawable as the
 * view's background, and setBitmap passes the loaded bitmap and its id to the adapter's static
 * loadImage.
 */
package com.torvatix.android.centrer.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.loader.ImageCallback;

final class ImageLoadListener implements ImageCallback {
	final NewsListAdapter owner;
	
	ImageLoadListener(NewsListAdapter owner) {
		this.owner = owner;
	}
	
	@Override
	public final void clearView(ImageView photo) {
		photo.setBackgroundDrawable(owner.context.getResources().getDrawable(
				R.drawable.default_head_small));
	}

	@Override
	public final void setBitmap(ImageView photo, Bitmap bitmap, String imgId) {
		NewsListAdapter.loadImage(photo, bitmap, imgId);
	}

}
