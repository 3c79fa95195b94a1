/*
 * Holds a banner row's image view so a recycled row skips the lookup.
 */
package com.torvatix.android.centrer.adapter;

import android.widget.ImageView;

final class BannerViewHolder {
    ImageView imageView;
    final BannerAdapter adapter;

    BannerViewHolder(BannerAdapter bannerAdapter) {
        this.adapter = bannerAdapter;
    }
}
