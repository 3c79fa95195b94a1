/*
 * Plain holder of one list row's three text views, two images and three layouts, tied to a
 * MessageListAdapter2. Its fields are public, so code outside the package can fill and read them.
 */
package com.torvatix.android.centrer.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ListItemViewHolder {
    final MessageListAdapter2 owner;

    public TextView titleView;
    public TextView subtitleView;
    public TextView countView;
    public ImageView firstImage;
    public ImageView secondImage;
    public LinearLayout thirdLayout;
    public LinearLayout secondLayout;
    public LinearLayout firstLayout;

    public ListItemViewHolder(MessageListAdapter2 owner) {
        this.owner = owner;
    }
}
