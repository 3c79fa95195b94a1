/*
 * Click handler that closes the image viewer by calling finish on the ImageViewBigReader it was
 * built with.
 */
package com.torvatix.android.centrer.activity;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    final ImageViewBigReader reader;

    CloseClickListener(ImageViewBigReader reader) {
        this.reader = reader;
    }

    @Override
    public final void onClick(View view) {
        reader.finish();
    }
}
