/*
 * Caches a points-buy row's picture, three text views and button for PointsBuyAdapter's recycled
 * rows.
 */
package com.torvatix.android.centrer.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

final class PointsBuyViewHolder {
    ImageView image;
    TextView title;
    TextView subtitle;
    TextView value;
    Button button;
}
