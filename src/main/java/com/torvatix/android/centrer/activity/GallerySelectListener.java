/*
 * Records each newly selected gallery position in ImageViewGalleryActivity.currentIndex and
 * changes nothing else.
 */
package com.torvatix.android.centrer.activity;

import android.view.View;
import android.widget.AdapterView;

final class GallerySelectListener implements AdapterView.OnItemSelectedListener {
    final ImageViewGalleryActivity activity;

    GallerySelectListener(ImageViewGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(AdapterView adapterview, View view, int i, long l) {
        // i is the zero-based adapter position, e.g. selecting the third image stores 2.
        activity.currentIndex = i;
    }

    /**
     * Deliberately empty; the last recorded currentIndex is kept.
     */
    @Override
    public final void onNothingSelected(AdapterView adapterview) {
    }
}
