/*
 * Keeps the title and time views of one TextListAdapter row; contentView holds the time text.
 */
package com.torvatix.android.centrer.adapter;

import android.widget.TextView;

/**
 * 标题与时间列表项视图
 *
 */
final class TextViewHolder {

    TextView titleView;
    TextView contentView;
    final TextListAdapter owner;

    TextViewHolder(TextListAdapter textlistadapter) {
        super();
        owner = textlistadapter;
    }

}
