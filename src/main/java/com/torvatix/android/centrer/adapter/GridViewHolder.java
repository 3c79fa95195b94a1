/*
 * Caches the two image views of one image_list_item cell for ImageGridAdapter's view recycling.
 */
package com.torvatix.android.centrer.adapter;

import android.widget.ImageView;

final class GridViewHolder {
    ImageView bigImage;
    ImageView smallImage;

    final ImageGridAdapter owner;

    GridViewHolder(ImageGridAdapter owner){
        this.owner = owner;
    }
}
