/*
 * Caches one grid cell's icon and label views; the byte constructor argument is ignored and only
 * forwards to the private constructor.
 */
package com.torvatix.android.centrer.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class IconViewHolder {

    ImageView icon;
    TextView label;

    final IconGridAdapter owner;

    private IconViewHolder(IconGridAdapter owner) {
        this.owner = owner;
    }

    IconViewHolder(IconGridAdapter owner, byte ignored) {
        this(owner);
    }

}
