/*
 * Caches a group row's text and number views for TextListAdapter2's recycled rows.
 */
package com.torvatix.android.centrer.adapter;

import android.widget.TextView;

final class TextViewHolder2 {
    TextView text;
    TextView number;
}
