/*
 * Caches a row's title, subtitle, row layout and checkbox so CheckableListAdapter can rebind a
 * recycled row without searching its layout again.
 */
package com.torvatix.android.centrer.adapter;

import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class CheckableViewHolder {

    TextView title;
    TextView subtitle;
    RelativeLayout row;
    CheckBox checkBox;

    final CheckableListAdapter owner;

    private CheckableViewHolder(CheckableListAdapter owner) {
        this.owner = owner;
    }

    /**
     * The byte argument is ignored; this constructor only forwards to the private one.
     */
    CheckableViewHolder(CheckableListAdapter owner, byte ignored) {
        this(owner);
    }

}
