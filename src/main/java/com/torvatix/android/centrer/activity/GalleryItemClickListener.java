/*
 * Item-click toggle for ImageViewGalleryActivity that slides two layouts out and back. The first
 * click records start and end positions in activity fields and animates away; the next click
 * replays the same pairs in reverse.
 */
package com.torvatix.android.centrer.activity;

import android.view.View;
import android.widget.AdapterView;

final class GalleryItemClickListener implements AdapterView.OnItemClickListener {
    final ImageViewGalleryActivity activity;

    GalleryItemClickListener(ImageViewGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
        if (activity.initialized) {
            // mode/count and lastIndex/tempIndex must survive between clicks because the else
            // branch reuses them, e.g. image top 0 and bottom 400 slides 0 to 550, then later 550
            // back to 0.
            activity.mode = activity.image_layout.getTop();
            activity.count = activity.image_layout.getBottom() + 150;
            ImageViewGalleryActivity.startSlideAnimation(activity, activity.mode, activity.count, activity.image_layout);
            activity.lastIndex = activity.under_layout.getTop();
            activity.tempIndex = activity.under_layout.getTop() - 150;
            ImageViewGalleryActivity.startSlideAnimation(activity, activity.lastIndex, activity.tempIndex, activity.under_layout);
            // initialized false marks the layouts as currently moved out.
            activity.initialized = false;
        } else {
            ImageViewGalleryActivity.startSlideAnimation(activity, activity.count, activity.mode, activity.image_layout);
            ImageViewGalleryActivity.startSlideAnimation(activity, activity.tempIndex, activity.lastIndex, activity.under_layout);
            activity.initialized = true;
        }
    }
}
