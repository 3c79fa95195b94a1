/*
 * Groups references to one ChatListAdapter row's views (three text views, three layouts and two
 * images) along with the owning adapter. All view fields are public and start null.
 */
package com.torvatix.android.centrer.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ItemViewHolder {
    final ChatListAdapter outer;
    public TextView titleText;
    public TextView subtitleText;
    public TextView countText;
    public LinearLayout leftLayout;
    public LinearLayout rightLayout;
    public LinearLayout bottomLayout;
    public ImageView iconImage;
    public ImageView arrowImage;

    public ItemViewHolder(ChatListAdapter owner) {
        outer = owner;
    }
}
