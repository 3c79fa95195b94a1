/*
 * Runnable that, when run, sets a bitmap as an image view's background. ImageDecodeTask posts it
 * to the Activity UI thread. A null bitmap leaves the view untouched.
 */
package com.torvatix.android.centrer.loader;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

final class BackgroundApplier implements Runnable{
	Bitmap bitmap;
	ImageView imageView;
	public BackgroundApplier(Bitmap bp, ImageView iv) {
		this.bitmap=bp;
		this.imageView=iv;
	}
	@Override
	public final void run() {
		if ((bitmap != null) ) { 
			int h=(int) bitmap.getHeight();
			int w=(int) bitmap.getWidth();

			imageView.getLayoutParams();
			imageView.setBackgroundDrawable(new BitmapDrawable(bitmap));
		}
	}
   
}
