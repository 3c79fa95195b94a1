/*
 * Holds one voice row's time label, play and stop icons and tappable container; VoiceAdapter
 * builds a new one for every row it inflates.
 */
package com.torvatix.android.centrer.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class VoiceViewHolder {

    TextView time;
    ImageView playIcon;
    ImageView stopIcon;
    LinearLayout container;

    final VoiceAdapter owner;

    public VoiceViewHolder(VoiceAdapter owner) {
        this.owner = owner;
    }

}
