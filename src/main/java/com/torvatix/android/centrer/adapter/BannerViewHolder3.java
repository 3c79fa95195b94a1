/*
 * Caches a banner row's picture and text views for BannerAdapter3's recycled rows.
 */
package com.torvatix.android.centrer.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class BannerViewHolder3 {
    ImageView image;
    TextView text;
}
