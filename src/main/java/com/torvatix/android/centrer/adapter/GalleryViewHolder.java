/*
 * Holds the image and caption views of one gallery row, so GalleryAdapter can reuse them through
 * the row view's tag.
 */
package com.torvatix.android.centrer.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 图片列表项视图
 *
 */
final class GalleryViewHolder {
    ImageView imageView;
    TextView textView;
    final GalleryAdapter owner;

    GalleryViewHolder(GalleryAdapter galleryadapter) {
        super();
        owner = galleryadapter;
    }

}
