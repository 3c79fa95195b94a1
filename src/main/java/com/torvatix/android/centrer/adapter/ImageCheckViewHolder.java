/*
 * Caches the avatar, label and checkbox of one ImageCheckListAdapter row; the byte constructor
 * argument is ignored.
 */
package com.torvatix.android.centrer.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

final class ImageCheckViewHolder {

    ImageView icon;
    TextView label;
    CheckBox checkBox;

    final ImageCheckListAdapter adapter;

    private ImageCheckViewHolder(ImageCheckListAdapter adapter) {
        this.adapter = adapter;
    }

    ImageCheckViewHolder(ImageCheckListAdapter adapter, byte ignored) {
        this(adapter);
    }

}
