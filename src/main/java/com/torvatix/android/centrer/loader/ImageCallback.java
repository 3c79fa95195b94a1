/*
 * Callback contract with two results: a decoded bitmap together with the load's mode string, or a
 * request to clear the view.
 */
package com.torvatix.android.centrer.loader;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Receives the results of ImageDispatcher loads on the dispatcher's handler thread.
 */
public interface ImageCallback {
	void setBitmap(ImageView view, Bitmap bitmap, String mode);

	void clearView(ImageView view);
}
