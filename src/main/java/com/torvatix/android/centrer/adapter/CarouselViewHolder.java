/*
 * Caches one carousel row's image and its title and count text views, linked to the
 * CarouselAdapter that creates it.
 */
package com.torvatix.android.centrer.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Simple view holder for carousel entries.
 */
final class CarouselViewHolder {
    ImageView imageView;
    TextView titleText;
    TextView countText;
    final CarouselAdapter owner;

    CarouselViewHolder(CarouselAdapter owner) {
        super();
        this.owner = owner;
    }
}
