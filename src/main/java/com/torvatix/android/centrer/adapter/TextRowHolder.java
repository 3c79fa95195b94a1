package com.torvatix.android.centrer.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * View holder for a chat item row.
 */
public final class TextRowHolder {
    public ImageView photoView;
    public TextView nameText;
    public TextView timeText;
    public TextView badgeText;
    public ImageView thumbView;
    public LinearLayout detailLayout;
    public LinearLayout actionsLayout;
    public LinearLayout footerLayout;
    final ChatAdapter owner;

    /**
     * Caches a chat row's child views so a recycled row need not look them up again; owner is the
     * creating adapter.
     */
    public TextRowHolder(ChatAdapter owner) {
        super();
        this.owner = owner;
    }
}
