/*
 * Caches an exchange row's picture, two text lines and button for ExchangeAdapter's recycled rows.
 */
package com.torvatix.android.centrer.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

final class ExchangeViewHolder {
    ImageView image;
    TextView title;
    TextView subtitle;
    Button button;
}
