/*
 * Public holder caching a chat row's avatar, name, time and progress text, failure icon, and its
 * content, progress and loading layouts, tied to the owning ChatAdapter.
 */
package com.torvatix.android.centrer.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * View holder for a chat item row.
 */
public final class TextRowHolder {
    public ImageView avatar;
    public TextView nameText;
    public TextView timeText;
    public TextView progressText;
    public ImageView failedIcon;
    public LinearLayout contentLayout;
    public LinearLayout progressLayout;
    public LinearLayout loadingLayout;
    final ChatAdapter owner;

    public TextRowHolder(ChatAdapter owner) {
        super();
        this.owner = owner;
    }
}
