/*
 * Loads one image off the main thread for a view of PhotoAdapter. doInBackground decodes it with
 * PhotoAdapter.loadBitmap. onPostExecute runs on the main thread and shows the result only while
 * the view's tag is still this task; it then scales the image with getScaleRatio and stores the
 * sizes, the raw bitmap and the scaled copy in PhotoAdapter's shared fields.
 */
package com.torvatix.android.centrer.adapter;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import com.torvatix.android.centrer.R;

public final class LoadBitmapTask extends AsyncTask {
    private ImageView imageView;
    final PhotoAdapter adapter;

    public LoadBitmapTask(PhotoAdapter owner, ImageView imageView) {
        super();
        adapter = owner;
        this.imageView = imageView;
    }

    protected final Object doInBackground(Object... params) {
        // Only the first string is used, and the cast holds because PhotoAdapter.getView passes a
        // String array.
        return PhotoAdapter.loadBitmap(((String[]) params)[0]);
    }

    protected final void onPostExecute(Object result) {
        Bitmap bitmap = (Bitmap) result;
        // A cancelled task drops its result, so nothing below touches the view.
        if (isCancelled())
            bitmap = null;

        if (bitmap != null && this.imageView != null) {
            ImageView imageView = this.imageView;
            // If getView has since given this view a newer task, this result is not shown and the
            // launcher icon is set instead.
            if (this == (LoadBitmapTask) imageView.getTag()) {
                float ratio = PhotoAdapter.getScaleRatio(bitmap);
                adapter.scaledWidth = (int) (bitmap.getWidth() * ratio);
                adapter.scaledHeight = (int) (ratio * bitmap.getHeight());
                PhotoAdapter.lastBitmap = bitmap;
                Bitmap scaled = Bitmap.createScaledBitmap(bitmap, adapter.scaledWidth, adapter.scaledHeight, true);
                adapter.scaledBitmap = scaled;
                // The sizes go to the adapter's imageView field, which is the view last bound by
                // getView and may differ from this task's own view.
                adapter.imageView.setImageWidth(adapter.scaledWidth);
                adapter.imageView.setImageHeight(adapter.scaledHeight);
                imageView.setImageBitmap(scaled);
                // The progress bar is hidden once the first matching image is shown.
                adapter.progressBar.setVisibility(View.GONE);
            } else {
                imageView.setImageResource(R.drawable.ic_launcher);
            }
        }

        super.onPostExecute(bitmap);
    }
}
