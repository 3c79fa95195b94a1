/*
 * Holds the views of one favorite_item row so that FavoriteAdapter looks them up once per inflated
 * view and reuses them when the row is recycled.
 */
package com.torvatix.android.centrer.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public final class FavoriteViewHolder {
    ImageView image;
    ImageView thumbnail;
    CheckBox checkBox;
    RelativeLayout overlay;

    final FavoriteAdapter owner;

    public FavoriteViewHolder(FavoriteAdapter owner){
        this.owner = owner;
    }
}
