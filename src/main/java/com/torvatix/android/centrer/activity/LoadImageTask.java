/*
 * Background loader for ImageViewBigReader. doInBackground fetches a bitmap for params[0].
 * onPostExecute then runs on the main thread, stores the bitmap in the reader and shows it only if
 * the target ImageView's tag still points at this task.
 */
package com.torvatix.android.centrer.activity;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.torvatix.android.centrer.R;

public final class LoadImageTask extends AsyncTask {
    final ImageViewBigReader reader;
	private String url;
	private String tag;
	private ImageView imageView;

	public LoadImageTask(ImageViewBigReader reader, ImageView imageView) {
		super();
		this.reader = reader;
		url = null;
		this.imageView = imageView;
	}

	@Override
	protected final Object doInBackground(Object aobj[]) {
		// Expects a String array of at least two entries, URL first and tag second; fewer entries
		// throw.
		String[] params = (String[]) aobj;
		tag = params[1];
		return ImageViewBigReader.loadBitmap(params[0]);
	}

	@Override
	protected final void onPostExecute(Object obj) {
        Bitmap bitmap = (Bitmap) obj;
		// A cancelled task is treated like a failed load, so nothing is stored or shown.
		if (isCancelled())
			bitmap = null;
		if (bitmap != null) {
			reader.bitmap = bitmap;
			ImageView imageview = imageView;
			if (imageview != null)
				if (this == (LoadImageTask) imageview.getTag()) {
					imageview.setImageBitmap(bitmap);
                    reader.progressBar.setVisibility(android.view.View.GONE);
					reader.loadingText.setVisibility(android.view.View.GONE);
					reader.imageView.setActivity(reader);
					reader.treeObserver = reader.imageView.getViewTreeObserver();
					reader.treeObserver.addOnGlobalLayoutListener(new LoadImageLayoutListener(this));
				} else {
					imageview.setImageResource(R.drawable.ic_launcher);
				}
		}
		super.onPostExecute(bitmap);
	}
}
