/*
 * Keeps the amount, name and time TextViews of one RecordAdapter row. The constructor that takes a
 * byte ignores that argument and delegates to the private one.
 */
package com.torvatix.android.centrer.adapter;

import android.widget.TextView;

final class RecordViewHolder {
    final RecordAdapter adapter;
    TextView amountText;
    TextView nameText;
    TextView timeText;

    private RecordViewHolder(RecordAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    RecordViewHolder(RecordAdapter adapter, byte unused) {
        this(adapter);
    }
}
